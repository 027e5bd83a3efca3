/*
 * Hosts the main screen: it binds the layout views, switches a bottom navigation bar between a
 * home fragment and a settings fragment, and applies immersive status-bar styling. On creation it
 * also starts a one-time background setup keyed on a stored first-run flag. It exits the app when
 * a release build fails the signature check. It shows the floating button when overlay permission
 * is granted, the user setting allows it and the button is not already showing.
 */
package com.lin.xiahsautotask.Activity;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Fragment.HomeFragment;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DataUtil;
import com.lin.xiahsautotask.Util.DebugUtli;
import com.lin.xiahsautotask.Util.RawUtils;
import com.lin.xiahsautotask.Util.StateBarUtil;
import com.lin.xiahsautotask.Fragment.SettingFragment;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

//主Activity
public class TaskMainActivity extends BaseActivity {
    private static final String TAG = "TaskMainActivity";
    LinearLayout mIdTopRemain;
    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;
    private HomeFragment mHomeFragment;
    private SettingFragment mSettingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskat_main);
        // initView has to come first because StateBarUtil.setPadding and setMenu below dereference
        // the views it looks up.
        initView();
        initFirstData();
        StateBarUtil.immersive(this);//沉浸式
        StateBarUtil.setPadding(this, mIdTopRemain);

         /*
          没有签名权限直接退出APP
         */
        if (!DebugUtli.isDebugVersion(TaskMyApp.getContext())
                && !YYSDK.getInstance().isRightSign(SignEnum.haifei)) {
            // Debug builds skip the signature check; in any other build a mismatch with
            // SignEnum.haifei calls exit() before the navigation and floating-button setup below.
            TaskMyApp.getInstance().exit();
        }


        //布局浸入到状态栏  不设置，内容部分将会缩小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR needs API 23, hence the M check; LAYOUT_FULLSCREEN lets the layout
            // extend under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        }
        setMenu();
        floatData();
    }

    //初始化第一次进入数据
    private void initFirstData() {
        // The first-run flag is read and cleared on a background thread, so the float size and
        // raw-file loading run only while the stored flag is still true.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //第一次进入
                if (DataUtil.getFisrtData(TaskMainActivity.this)){
                    //设置浮窗大小为30
                    YYFloatButton.setFloatViewSize(TaskMyApp.getContext(),30);
                    //不是第一次进入了
                    DataUtil.setFisrtData(TaskMainActivity.this,false);
                    // Everything in this block runs on the executor thread, so the work done here
                    // must not touch views.
                    initNormalData();
                    //不是第一次进入了
                    DataUtil.setFisrtData(TaskMainActivity.this,false);
                    //获取所有原生文件
                    RawUtils.getAllRawFile();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initNormalData() {

    }

    // Hide our app from the Recents list
    private void setHideFromRecent(boolean willHide) {
        // getSystemService(Class) needs API 23, so nothing happens below M; otherwise every task
        // of this app is excluded from the recents list.
        if (willHide && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityManager manager = getSystemService(ActivityManager.class);
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.setExcludeFromRecents(true);
            }
        }
    }

    //有悬浮窗权限 但是没有显示  显示悬浮窗
    private void floatData() {
        // All three checks must pass, and the isShowing test keeps a second onCreate from showing
        // the button again.
        if (YYPerUtils.hasOp() && DataUtil.getShowFloatButton(TaskMyApp.getContext())
                && !YYFloatButton.isShowing()) {//有权限
            YYFloatButton.show(TaskMyApp.getContext());
        }
    }

    private void setMenu() {
        // Both fragments are created once here and reused, so each tab switch puts the same
        // instance back into the container.
        mHomeFragment = new HomeFragment(TaskMainActivity.this);
        mSettingFragment = new SettingFragment(TaskMainActivity.this);

        //底部导航栏
        TaskMainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_auto:
                        // commitAllowingStateLoss lets the swap happen even after state has been
                        // saved, at the cost that this transaction may not survive a restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout,mHomeFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting://支付方式
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout,mSettingFragment).commitAllowingStateLoss();
                        break;
                }
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });

        //首次显示
        mNavigation.setSelectedItemId(R.id.id_menu_auto);
    }

    private void initView() {
        mIdTopRemain = findViewById(R.id.id_top_remain);
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }

}
