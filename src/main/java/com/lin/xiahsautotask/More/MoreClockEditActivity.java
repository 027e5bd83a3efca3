/*
 * Edits the look of one stored clock record, fetched by the "tipID" extra, with a live preview.
 * setDataMethod copies the record into the checkboxes, colours and size seek bar, then wires
 * listeners that change mTipBean in memory and update the preview. The title bar's menu action
 * writes the record back. Tapping the preview area instead stores a new record built from the
 * current settings under a fresh ID and opens MoreClockMainActivity for it. showTime fills the
 * preview's time, date, weekday and caption from the checkbox states.
 */
package com.lin.xiahsautotask.More;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Activity.BaseActivity;
import com.lin.xiahsautotask.Bean.SQL.TipBean;
import com.lin.xiahsautotask.Bean.SQL.TipBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DpUtil;
import com.lin.xiahsautotask.Util.TimeUtils;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class MoreClockEditActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Loaded in onCreate; the colour, size and name listeners change it only in memory until the
     * menu action or showClock writes data out.
     */
    private TipBean mTipBean;

    TitleBarView mIdTitleBar;
    TextView mTvTime;
    TextView mTvDate;
    TextView mTvDay;
    TextView mTvDescript;
    CheckBox mIdCheckDida;
    CheckBox mIdCheckSecond;
    CheckBox mIdCheckDate;
    CheckBox mIdCheckWeek;
    CheckBox mIdCheckSign;
    SeekBar mSeekbarText;
    View mIdTextColor;
    View mIdBgColor;
    PercentRelativeLayout mRelMain;
    MyEditView mIdEditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_stv_clock_edit);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            // Copies the checkbox states into mTipBean's show flags, writes it back through
            // TipBeanSqlUtil.add and closes.
            @Override
            public void onMenuClick(View v) {
                mTipBean.setShowTiTa(mIdCheckDida.isChecked());
                mTipBean.setShowSecond(mIdCheckSecond.isChecked());
                mTipBean.setShowDate(mIdCheckDate.isChecked());
                mTipBean.setShowWeek(mIdCheckWeek.isChecked());
                mTipBean.setShowSign(mIdCheckSign.isChecked());
                TipBeanSqlUtil.getInstance().add(mTipBean);
                ToastUtil.success("保存成功！");
                finish();
            }
        });


        // The digital font comes from the app assets and applies only to the time and date
        // previews.
        Typeface mFace = Typeface.createFromAsset(getAssets(),
                "fonts/ds_digi.ttf");
        mTvTime.setTypeface(mFace);
        mTvDate.setTypeface(mFace);



        String tipID = getIntent().getStringExtra("tipID");

        // If no record matches the ID, the activity finishes without binding data, which is why
        // onResume checks mTipBean for null.
        mTipBean = TipBeanSqlUtil.getInstance().searchByID(tipID);

        if (mTipBean != null) {
            setDataMethod();
        } else {
            finish();
        }

    }

    /**
     * Called only from onResume, so the previewed time is a snapshot taken at resume and does not
     * tick.
     */
    private void showTime() {
        try {
            if (mTvTime != null) {
                // The seconds checkbox picks the time format here; onClick has no case for it, so
                // toggling it shows up only at the next resume.
                if (mIdCheckSecond.isChecked()) {
                    mTvTime.setText(TimeUtils.getClockTime());
                } else {
                    mTvTime.setText(TimeUtils.getClockTimeNoSecond());
                }
            }
            if (mTvDate != null) {
                if (mIdCheckDate.isChecked()) {
                    mTvDate.setVisibility(View.VISIBLE);
                } else {
                    mTvDate.setVisibility(View.GONE);
                }
                // Text is set even while hidden, so the date is current when its checkbox turns it
                // back on.
                mTvDate.setText(TimeUtils.getClockDate());

            }

            if (mTvDay != null) {
                if (mIdCheckWeek.isChecked()) {
                    mTvDay.setVisibility(View.VISIBLE);
                } else {
                    mTvDay.setVisibility(View.GONE);
                }
                mTvDay.setText(TimeUtils.getClockWeek());
            }


            if (mTvDescript != null) {
                if (mIdCheckSign.isChecked()) {
                    mTvDescript.setVisibility(View.VISIBLE);
                } else {
                    mTvDescript.setVisibility(View.GONE);
                }
                // The caption mirrors the edit view's current text rather than the stored name.
                mTvDescript.setText(mIdEditView.getText());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps the unregister call from running when nothing registered
        // this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 名称：onResume()
     * 描述：重载的onResume方法
     * 参数：无
     * 返回值：无
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTipBean != null) {
            // The stored name is pushed into the edit view before showTime copies that text into
            // the caption.
            mIdEditView.setText(mTipBean.getTipName());
            showTime();
        }
    }


    private void setDataMethod() {
        mIdCheckDida.setChecked(mTipBean.getShowTiTa());
        mIdCheckSecond.setChecked(mTipBean.getShowSecond());
        mIdCheckDate.setChecked(mTipBean.getShowDate());
        mIdCheckWeek.setChecked(mTipBean.getShowWeek());
        mIdCheckSign.setChecked(mTipBean.getShowSign());
        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String search) {
                // Empty input is ignored, so clearing the field keeps the last non-empty name in
                // mTipBean and in the preview.
                if (!TextUtils.isEmpty(search)) {
                    mTipBean.setTipName(search);
                    mTvDescript.setText(search);
                }
            }

            @Override
            public void onclick(String search) {

            }
        });

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored colours must be valid colour strings.
        mIdBgColor.setBackgroundColor(Color.parseColor(mTipBean.getBgColor()));
        mRelMain.setBackgroundColor(Color.parseColor(mTipBean.getBgColor()));
        mIdTextColor.setBackgroundColor(Color.parseColor(mTipBean.getTextColor()));
        mTvTime.setTextColor(Color.parseColor(mTipBean.getTextColor()));
        mTvDate.setTextColor(Color.parseColor(mTipBean.getTextColor()));
        mTvDay.setTextColor(Color.parseColor(mTipBean.getTextColor()));
        mTvDescript.setTextColor(Color.parseColor(mTipBean.getTextColor()));

        int textProg = mTipBean.getTextSize();
        mSeekbarText.setProgress(textProg);
        // Seek bar progress is a percentage of 200dp converted to pixels. For example, if dip2px
        // gives 400 and progress is 50, the size is 400 * 50 / 100 = 200 px. Multiplying before
        // dividing keeps integer precision.
        int textSize = DpUtil.dip2px(TaskMyApp.getContext(), 200) * textProg / 100;
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mSeekbarText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the time text is resized; the date, weekday and caption keep their layout
                // sizes.
                mTipBean.setTextSize(progress);
                int textSize = DpUtil.dip2px(TaskMyApp.getContext(), 200) * progress / 100;
                mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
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
                // The picker opens on black; its hex result is stored in the record and then
                // parsed back for both colour swatches.
                YYColorPickerSDK.getInstance().choseColor(MoreClockEditActivity.this, Color.BLACK, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int colorValue, String hexVal) {
                        mTipBean.setBgColor(hexVal);
                        mIdBgColor.setBackgroundColor(Color.parseColor(mTipBean.getBgColor()));
                        mRelMain.setBackgroundColor(Color.parseColor(mTipBean.getBgColor()));
                    }
                });
            }
        });

        mIdTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text picker opens on white and recolours all four preview texts along with
                // its swatch.
                YYColorPickerSDK.getInstance().choseColor(MoreClockEditActivity.this, Color.WHITE, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int colorValue, String hexVal) {
                        mTipBean.setTextColor(hexVal);
                        mIdTextColor.setBackgroundColor(Color.parseColor(mTipBean.getTextColor()));
                        mTvTime.setTextColor(Color.parseColor(mTipBean.getTextColor()));
                        mTvDate.setTextColor(Color.parseColor(mTipBean.getTextColor()));
                        mTvDay.setTextColor(Color.parseColor(mTipBean.getTextColor()));
                        mTvDescript.setTextColor(Color.parseColor(mTipBean.getTextColor()));
                    }
                });
            }
        });

        mRelMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview background launches the full clock from the current
                // settings.
                showClock();
            }
        });

    }

    private void showClock() {
        String id = TimeUtils.createID();
        // Copies the style fields from mTipBean but takes the show flags from the checkboxes, with
        // a fresh ID and the current time. The record being edited is not written here.
        TipBean tipBean = new TipBean(null,
                id,
                "",
                mTipBean.getTipName(),
                mTipBean.getFillType(),
                mTipBean.getDirecet(),
                mTipBean.getTextSize(),
                mTipBean.getTextSpeed(),
                mTipBean.getTextRadio(),
                mTipBean.getTextSpace(),
                mTipBean.getTextColor(),
                mTipBean.getBgColor(),
                TimeUtils.getCurrentTime(),
                mIdCheckDida.isChecked(),
                mIdCheckSecond.isChecked(),
                mIdCheckDate.isChecked(),
                mIdCheckWeek.isChecked(),
                mIdCheckSign.isChecked());
        // The new row must be stored before MoreClockMainActivity starts, since only its ID is
        // passed along.
        TipBeanSqlUtil.getInstance().add(tipBean);
        Intent intent = new Intent(this, MoreClockMainActivity.class);
        intent.putExtra("tipID", id);
        this.startActivity(intent);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mTvTime = findViewById(R.id.tv_time);
        mTvDate = findViewById(R.id.tv_date);
        mTvDay = findViewById(R.id.tv_day);
        mTvDescript = findViewById(R.id.tv_descript);
        mRelMain = findViewById(R.id.rel_main);
        mIdEditView = findViewById(R.id.id_edit_view);


        mIdCheckDida = findViewById(R.id.id_check_dida);
        mIdCheckSecond = findViewById(R.id.id_check_second);
        mIdCheckDate = findViewById(R.id.id_check_date);
        mIdCheckWeek = findViewById(R.id.id_check_week);
        mIdCheckSign = findViewById(R.id.id_check_sign);
        mSeekbarText = findViewById(R.id.seekbar_text);
        mIdTextColor = findViewById(R.id.id_text_color);
        mIdBgColor = findViewById(R.id.id_bg_color);


        // Of these five checkboxes, the seconds one has no case in onClick, so its state changes
        // nothing until the next resume or save.
        mIdCheckDida.setOnClickListener(this);
        mIdCheckSecond.setOnClickListener(this);
        mIdCheckDate.setOnClickListener(this);
        mIdCheckWeek.setOnClickListener(this);
        mIdCheckSign.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_check_dida:
                // The dida toggle changes no preview; its checked state is read only when saving
                // or in showClock.
                mIdCheckDida.isChecked();
                break;
            case R.id.id_check_date:
                // These toggles change only the preview; their state is stored from the
                // checkboxes on 保存 and in showClock.
                if (mIdCheckDate.isChecked()) {
                    mTvDate.setVisibility(View.VISIBLE);
                } else {
                    mTvDate.setVisibility(View.GONE);
                }
                break;
            case R.id.id_check_week:
                if (mIdCheckWeek.isChecked()) {
                    mTvDay.setVisibility(View.VISIBLE);
                } else {
                    mTvDay.setVisibility(View.GONE);
                }
                break;
            case R.id.id_check_sign:
                if (mIdCheckSign.isChecked()) {
                    mTvDescript.setVisibility(View.VISIBLE);
                } else {
                    mTvDescript.setVisibility(View.GONE);
                }
                break;
        }
    }
}
