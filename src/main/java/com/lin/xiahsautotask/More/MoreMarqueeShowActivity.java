/*
 * Shows one stored marquee entry full screen. onCreate hides the title, status bar, navigation bar
 * and action bar, then loads the TipBean named by the "tipID" extra. It applies the bean's colors,
 * text, direction, fill and sizes to the LED text view and the scrolling container. The entry is
 * read from storage, so the caller must save it first. The screen closes on back, on the title
 * bar's back item, or on two taps on the display less than two seconds apart.
 */
package com.lin.xiahsautotask.More;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lin.xiahsautotask.Activity.BaseActivity;
import com.lin.xiahsautotask.Bean.SQL.TipBean;
import com.lin.xiahsautotask.Bean.SQL.TipBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class MoreMarqueeShowActivity extends BaseActivity {


    MoreLEDTextView mIdLedView;
    MoreSuperMarqueeView mIdSuperView;
    TitleBarView mIdTitleBar;
    RelativeLayout mContainer;
    private String mTanTextVluae;
    /**
     * Time of the previous tap on the display in epoch milliseconds. Because it starts at 0, the
     * first tap always shows the warning.
     */
    private long mLastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, since Android rejects a feature
        // request once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏设置，隐藏窗口所有装饰
        setContentView(R.layout.task_stv_marquee_show);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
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

            }
        });

        Intent intent = getIntent();
        String tipID = intent.getStringExtra("tipID");

        // An unknown id closes the screen. The click listeners below are still attached, but the
        // activity is already finishing.
        TipBean tipBean = TipBeanSqlUtil.getInstance().searchByID(tipID);
        if (tipBean == null) {
            finish();
        } else {
            showTipBean(tipBean);
        }

        mIdSuperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDouble(view);
            }
        });

        mIdLedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDouble(view);
            }
        });
    }

    /**
     * Compares each tap with the previous one. Taps at 10 000 ms and then 11 500 ms are 1 500 ms
     * apart, which is under 2 000, so the screen closes. A gap of 2 000 ms or more only warns. The
     * time is stored on every tap, so a warned tap opens a new window.
     */
    private void checkDouble(View view) {
        long time = System.currentTimeMillis();

        if (time - mLastClickTime < 2000) {
            finish();
        } else {
            ToastUtil.warning("再点击一次即可退出！");
        }
        mLastClickTime = time;

    }

    /**
     * Uses the same codes as the edit screen. Direction 0 is stop, 1 left, 2 right, 3 up and
     * anything else down. Fill 1 and 2 map to LED types "1" and "2"; anything else maps to type
     * "3" with the app icon.
     */
    private void showTipBean(TipBean tipBean) {

        mIdSuperView.setBackgroundColor(Color.parseColor(tipBean.getBgColor()));
        mIdLedView.setLedColor(Color.parseColor(tipBean.getTextColor()));
        mIdLedView.setText(tipBean.getTipName());


        int direcet = tipBean.getDirecet();
        switch (direcet) {
            case 0: {
                // Stops the ticks started at inflation. The posted call repeats the centring after
                // layout, once the widths are no longer 0.
                mIdSuperView.stopScroll();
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
            }
            break;
            case 2: {
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Right);
            }
            break;
            case 3: {
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Up);
            }
            break;
            default: {
                mIdSuperView.setDirect(MoreSuperMarqueeView.DirectEnum.Down);
            }
            break;
        }

        int fillType = tipBean.getFillType();
        switch (fillType) {
            case 1:
                mIdLedView.setLedType("1");
                break;
            case 2:
                mIdLedView.setLedType("2");
                break;
            default:
                Drawable img = getResources().getDrawable(R.drawable.icon);
                mIdLedView.setLedLightDrawable(img);
                mIdLedView.setLedType("3");
                break;
        }

        // Size, radius and spacing go to the LED view unchanged. Speed becomes the container's
        // step in pixels per tick.
        mIdLedView.setLedTextSize(tipBean.getTextSize());
        mIdSuperView.setSpeed(tipBean.getTextSpeed());
        mIdLedView.setLedRadius(tipBean.getTextRadio());
        mIdLedView.setLedSpace(tipBean.getTextSpace());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initView() {
        mIdLedView = findViewById(R.id.id_led_view);
        mIdSuperView = findViewById(R.id.id_super_view);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mContainer = findViewById(R.id.container);

    }
}
