/*
 * Edits one stored marquee entry. It loads the TipBean named by the "tipID" extra and copies its
 * text, sizes, colors, direction and fill style into the controls and two preview views. After
 * that, each control writes its change into the bean and the preview at once. The bean is written
 * through TipBeanSqlUtil only when the title-bar menu is pressed or when a preview tap opens
 * MoreMarqueeShowActivity. onCreate must bind the views, attach the listeners and only then fill
 * them from the bean. If no row matches the id, the screen closes before any listener or preview
 * touches the null bean.
 */
package com.lin.xiahsautotask.More;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.lin.xiahsautotask.Activity.BaseActivity;
import com.lin.xiahsautotask.Bean.SQL.TipBean;
import com.lin.xiahsautotask.Bean.SQL.TipBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class MoreMarqueeEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Working copy shared by every listener. Edits change it in memory and reach storage only
     * through add() in onMenuClick or showLED.
     */
    private TipBean mTipBean;
    TitleBarView mIdTitleBar;
    MoreLEDTextView mIdLedView;
    MoreSuperMarqueeView mIdSuperView;
    MyEditView mIdEditView;
    RadioButton mBtFillCircle;
    RadioButton mBtFillSqual;
    RadioButton mBtFillImg;
    ImageView mIdFillImg;
    RadioButton mAnStop;
    RadioButton mAnLeft;
    RadioButton mAnRight;
    RadioButton mAnUp;
    RadioButton mAnDown;
    SeekBar mSeekbarText;
    SeekBar mSeekbarSeed;
    SeekBar mSeekbarRadio;
    SeekBar mSeekbarSpace;
    /**
     * Color swatches. Clicking one opens the picker, and its background then shows the chosen text
     * or background color.
     */
    View mIdTextColor;
    View mIdBgColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_stv_marquee_edit);
        // initView must follow setContentView, because findViewById only finds views once the
        // layout is inflated. Every later step uses the fields it fills.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // Saves the edited bean, then closes. onBackClick closes without saving, so
                // in-memory edits are dropped unless a preview tap has already saved them.
                TipBeanSqlUtil.getInstance().add(mTipBean);
                ToastUtil.success("保存成功！");
                finish();
            }
        });


        Intent intent = getIntent();
        String tipID = intent.getStringExtra("tipID");

        // A null result (unknown or missing id) ends the activity here, because setMethod's
        // listeners and showTipBean all dereference mTipBean.
        mTipBean = TipBeanSqlUtil.getInstance().searchByID(tipID);
        if (mTipBean == null) {
            finish();
        } else {
            // Listeners are attached before the bean is shown, so the setProgress calls in
            // showTipBean can fire onProgressChanged. That writes the same values back into the
            // bean and the preview, which changes nothing because each value was read from the
            // bean.
            setMethod();
            showTipBean();
        }
    }

    /**
     * Wires each control to two writes: the mTipBean field that will be saved, and the matching
     * setter on the LED text view or the scrolling container. This keeps the preview mirroring the
     * bean.
     */
    private void setMethod() {

        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String str) {
                // Empty input is ignored, so clearing the field keeps the last non-empty name in
                // both the bean and the preview.
                if (!TextUtils.isEmpty(str)) {
                    mTipBean.setTipName(str);
                    mIdLedView.setText(str);
                }
            }

            @Override
            public void onclick(String str) {

            }
        });

        // Each seek bar passes its raw progress unchanged, so the stored radius, spacing, speed
        // and size are bounded only by the max the layout gives each bar.
        mSeekbarRadio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTipBean.setTextRadio(progress);
                mIdLedView.setLedRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSeekbarSpace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTipBean.setTextSpace(progress);
                mIdLedView.setLedSpace(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSeekbarSeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This value becomes the container's step in pixels per tick, not a delay. With
                // progress 20 the content moves 20 px on every 5 ms tick. Progress 0 leaves it
                // still while the ticks keep running.
                mTipBean.setTextSpeed(progress);
                mIdSuperView.setSpeed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSeekbarText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTipBean.setTextSize(progress);
                mIdLedView.setLedTextSize(progress);

                // A stopped marquee is re-centred after a size change, because stopScroll computes
                // the centre from the child's current width.
                if (mAnStop.isChecked()) {
                    mIdSuperView.stopScroll();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mIdBgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on black whatever color is saved, and its result arrives as
                // both an int and a name string.
                YYColorPickerSDK.getInstance().choseColor(
                        MoreMarqueeEditActivity.this,
                        Color.BLACK,
                        true,
                        new YYColorPickerSDK.OnColorListener() {
                            @Override
                            public void result(int color, String colorName) {
                                // The bean keeps the name string, and showTipBean later passes it
                                // to Color.parseColor. The string must therefore be a form that
                                // method accepts, such as #RRGGBB, or loading this entry throws
                                // IllegalArgumentException.
                                mTipBean.setBgColor(colorName);
                                mIdBgColor.setBackgroundColor(Color.parseColor(colorName));
                                mIdSuperView.setBackgroundColor(color);
                            }
                        });

            }
        });

        mIdTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYColorPickerSDK.getInstance().choseColor(
                        MoreMarqueeEditActivity.this,
                        Color.WHITE,
                        true,
                        new YYColorPickerSDK.OnColorListener() {
                            @Override
                            public void result(int color, String colorName) {
                                mTipBean.setTextColor(colorName);
                                mIdTextColor.setBackgroundColor(Color.parseColor(colorName));
                                mIdLedView.setLedColor(color);
                            }
                        });

            }
        });

        mIdSuperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLED();

            }
        });

        mIdLedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLED();
            }
        });
    }

    /**
     * Copies every stored setting into its control and its preview. The direction and fill codes
     * are decoded here with the same numbers that onClick stores.
     */
    private void showTipBean() {

        mIdEditView.setText(mTipBean.getTipName());
        mIdLedView.setText(mTipBean.getTipName());

        mSeekbarRadio.setProgress(mTipBean.getTextRadio());
        mIdLedView.setLedRadius(mTipBean.getTextRadio());

        mSeekbarSpace.setProgress(mTipBean.getTextSpace());
        mIdLedView.setLedSpace(mTipBean.getTextSpace());

        mSeekbarSeed.setProgress(mTipBean.getTextSpeed());
        mIdSuperView.setSpeed(mTipBean.getTextSpeed());

        mIdBgColor.setBackgroundColor(Color.parseColor(mTipBean.getBgColor()));
        mIdSuperView.setBackgroundColor(Color.parseColor(mTipBean.getBgColor()));

        mIdTextColor.setBackgroundColor(Color.parseColor(mTipBean.getTextColor()));
        mIdLedView.setLedColor(Color.parseColor(mTipBean.getTextColor()));

        mSeekbarText.setProgress(mTipBean.getTextSize());
        mIdLedView.setLedTextSize(mTipBean.getTextSize());

        // Direction codes: 0 is stopped, 1 left, 2 right and 3 up. Code 4, which onClick stores
        // for down, and any other value fall to down.
        int direcet = mTipBean.getDirecet();
        switch (direcet) {
            case 0: {
                // This first stopScroll cancels the ticks started when the container was inflated.
                // It runs before layout, while both widths are still 0, so the posted second call
                // repeats the centring later, once the view is attached and laid out.
                mIdSuperView.stopScroll();
                mAnStop.setChecked(true);
                mIdSuperView.post(new Runnable() {
                    @Override
                    public void run() {
                        mIdSuperView.stopScroll();
                    }
                });
            }
            break;
            case 1: {
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Left);
                mAnLeft.setChecked(true);
            }
            break;
            case 2: {
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Right);
                mAnRight.setChecked(true);
            }
            break;
            case 3: {
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Up);
                mAnUp.setChecked(true);
            }
            break;
            default: {
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Down);
                mAnDown.setChecked(true);
            }
            break;
        }

        // Fill codes 1 and 2 select LED types "1" and "2". Code 3 and any other value use the app
        // icon as the light drawable with type "3".
        int fillType = mTipBean.getFillType();
        switch (fillType) {
            case 1:
                mBtFillCircle.setChecked(true);
                mIdLedView.setLedType("1");
                break;
            case 2:
                mBtFillSqual.setChecked(true);
                mIdLedView.setLedType("2");
                break;
            default:
                mBtFillImg.setChecked(true);
                Drawable img = getResources().getDrawable(R.drawable.icon);
                mIdLedView.setLedLightDrawable(img);
                mIdLedView.setLedType("3");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves first, because MoreMarqueeShowActivity reloads the entry from storage by id rather
     * than receiving the bean. Without the save, the full-screen view would show the last stored
     * state.
     */
    private void showLED() {
        TipBeanSqlUtil.getInstance().add(mTipBean);
        Intent intent = new Intent(this, MoreMarqueeShowActivity.class);
        intent.putExtra("tipID", mTipBean.getTipID());
        startActivity(intent);
    }

    /**
     * Looks up every view once and routes the fill and direction radio buttons to this activity's
     * onClick. Seek bars, swatches and previews get their own listeners in setMethod.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdLedView = findViewById(R.id.id_led_view);
        mIdSuperView = findViewById(R.id.id_super_view);
        mIdEditView = findViewById(R.id.id_edit_view);

        mBtFillCircle = findViewById(R.id.bt_fill_circle);
        mBtFillSqual = findViewById(R.id.bt_fill_squal);
        mBtFillImg = findViewById(R.id.bt_fill_img);
        mIdFillImg = findViewById(R.id.id_fill_img);

        mAnStop = findViewById(R.id.an_stop);
        mAnLeft = findViewById(R.id.an_left);
        mAnRight = findViewById(R.id.an_right);
        mAnUp = findViewById(R.id.an_up);
        mAnDown = findViewById(R.id.an_down);

        mSeekbarText = findViewById(R.id.seekbar_text);
        mSeekbarSeed = findViewById(R.id.seekbar_seed);
        mSeekbarRadio = findViewById(R.id.seekbar_radio);
        mSeekbarSpace = findViewById(R.id.seekbar_space);

        mIdTextColor = findViewById(R.id.id_text_color);
        mIdBgColor = findViewById(R.id.id_bg_color);

        mBtFillCircle.setOnClickListener(this);
        mBtFillSqual.setOnClickListener(this);
        mBtFillImg.setOnClickListener(this);
        mIdFillImg.setOnClickListener(this);

        mAnStop.setOnClickListener(this);
        mAnLeft.setOnClickListener(this);
        mAnRight.setOnClickListener(this);
        mAnUp.setOnClickListener(this);
        mAnDown.setOnClickListener(this);
    }

    /**
     * Each choice stores its code in the bean and applies it to the preview at once. These codes
     * (fill 1–3, direction 0–4) are the ones showTipBean decodes on the next load.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_fill_circle: {
                mTipBean.setFillType(1);
                mIdLedView.setLedType("1");
            }
            break;
            case R.id.bt_fill_squal: {
                mTipBean.setFillType(2);
                mIdLedView.setLedType("2");
            }
            break;
            case R.id.bt_fill_img: {
                mTipBean.setFillType(3);
                Drawable img = getResources().getDrawable(R.drawable.icon);
                mIdLedView.setLedLightDrawable(img);
                mIdLedView.setLedType("3");
            }
            break;


            case R.id.an_stop:
                // Stop only stores the code and halts the ticks; run() does nothing while isStop
                // is set. Picking any other direction goes through setDirect, which restarts the
                // loop.
                mTipBean.setDirecet(0);
                mIdSuperView.stopScroll();
                break;
            case R.id.an_left:
                mTipBean.setDirecet(1);
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Left);
                break;
            case R.id.an_right:
                mTipBean.setDirecet(2);
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Right);
                break;
            case R.id.an_up:
                mTipBean.setDirecet(3);
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Up);
                break;
            case R.id.an_down:
                mTipBean.setDirecet(4);
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Down);
                break;
        }
    }
}
