/*
 * onCreate loads the TipBean named by the "tipID" intent extra and styles every view from it once.
 * It then starts a Handler tick that rewrites the time, date and weekday until onDestroy removes
 * it. The window stays on with the system bars hidden, the time and date use a digital font from
 * assets, and the activity finishes at once when no bean matches.
 */
package com.lin.xiahsautotask.More;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lin.xiahsautotask.Activity.BaseActivity;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Bean.SQL.TipBean;
import com.lin.xiahsautotask.Bean.SQL.TipBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DpUtil;
import com.lin.xiahsautotask.Util.TimeUtils;

/**
 * Full-screen clock for the TipBean in the "tipID" extra, laid out like the preview of
 * MoreClockEditActivity. Refreshes every second; a tap closes it.
 */
public class MoreClockMainActivity extends BaseActivity {

    private TipBean mTipBean;
    private final Handler mHandler = new Handler();
    /**
     * Each run redraws and then reposts itself 1000 ms later, so the loop continues for the
     * activity's whole life.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            showTime();
            mHandler.postDelayed(this, 1000);
        }
    };

    View mRelMain;
    TextView mTvTime;
    TextView mTvDate;
    TextView mTvDay;
    TextView mTvDescript;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep-screen-on stops the display from sleeping while the clock is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.task_stv_clock_main);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        initView();

        // A missing extra is null, which searchByID also answers with null, so both cases end in
        // finish; the return keeps the rest of onCreate from using a null bean.
        mTipBean = TipBeanSqlUtil.getInstance().searchByID(getIntent().getStringExtra("tipID"));
        if (mTipBean == null) {
            finish();
            return;
        }

        Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/ds_digi.ttf");
        mTvTime.setTypeface(mFace);
        mTvDate.setTypeface(mFace);

        // Both colours must be strings Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException.
        int textColor = Color.parseColor(mTipBean.getTextColor());
        mRelMain.setBackgroundColor(Color.parseColor(mTipBean.getBgColor()));
        mTvTime.setTextColor(textColor);
        mTvDate.setTextColor(textColor);
        mTvDay.setTextColor(textColor);
        mTvDescript.setTextColor(textColor);
        // Same size rule as the edit screen: progress percent of 200 dp.
        int textSize = DpUtil.dip2px(TaskMyApp.getContext(), 200) * mTipBean.getTextSize() / 100;
        // Worked example: if 200 dp is 600 px and the saved size is 50, the text is 600 * 50 / 100
        // = 300 px. Multiplying before dividing keeps small percentages from truncating to 0, and
        // COMPLEX_UNIT_PX stops a second dp or sp scaling.
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // GONE rather than INVISIBLE, so the lines that remain close up.
        mTvDate.setVisibility(mTipBean.getShowDate() ? View.VISIBLE : View.GONE);
        mTvDay.setVisibility(mTipBean.getShowWeek() ? View.VISIBLE : View.GONE);
        mTvDescript.setVisibility(mTipBean.getShowSign() ? View.VISIBLE : View.GONE);
        mTvDescript.setText(mTipBean.getTipName());

        mRelMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // post runs the first tick on the main looper soon after onCreate returns, which fills the
        // text right away.
        mHandler.post(mTick);
    }

    private void showTime() {
        // The seconds flag is read again on every tick.
        if (mTipBean.getShowSecond()) {
            mTvTime.setText(TimeUtils.getClockTime());
        } else {
            mTvTime.setText(TimeUtils.getClockTimeNoSecond());
        }
        mTvDate.setText(TimeUtils.getClockDate());
        mTvDay.setText(TimeUtils.getClockWeek());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick ends the repost loop; otherwise the Handler would keep calling
        // showTime after the activity is destroyed.
        mHandler.removeCallbacks(mTick);
    }

    private void initView() {
        mRelMain = findViewById(R.id.rel_main);
        mTvTime = findViewById(R.id.tv_time);
        mTvDate = findViewById(R.id.tv_date);
        mTvDay = findViewById(R.id.tv_day);
        mTvDescript = findViewById(R.id.tv_descript);
    }
}
