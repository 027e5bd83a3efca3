/*
 * Shows one row for each permission: accessibility, overlay, background display, storage, camera
 * and phone. onResume re-reads every status each time the screen comes back, so changes made in
 * system settings show up on return. The accessibility, overlay and background rows open the
 * matching system setting when tapped in the NO state. The storage, camera and phone rows request
 * the permission at runtime with a purpose text when they report NORMAL, and relabel themselves as
 * granted on success.
 */
package com.lin.xiahsautotask.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.SDK.ActionAsSDK;
import com.lin.xiahsautotask.As.SDK.ActionNormalSDK;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.View.MyPerssionView;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class TaskPerSetting extends AppCompatActivity {
    TitleBarView mIdTitleBar;
    MyPerssionView mIdPerAs;
    MyPerssionView mIdPerFloat;
    MyPerssionView mIdPerHou;
    MyPerssionView mIdPerSd;
    MyPerssionView mIdPerCamera;
    MyPerssionView mIdPerCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskat_permission);
        initView();
        // Only the back action is handled; menu and title taps do nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

        setClick();
    }

    private void setClick() {
        mIdPerAs.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                // Opens settings only while the row shows NO; a tap on a granted row does nothing,
                // and the row's state changes only at the next onResume.
                if (type== MyPerssionView.ShowType.NO){
                    ActionNormalSDK.getInstance().gotoAsSetting(TaskMyApp.getContext());
                }
            }
        });

        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type== MyPerssionView.ShowType.NO){
                    ActionNormalSDK.getInstance().gotoFloatPermissionSetting(TaskMyApp.getContext());
                }
            }
        });

        mIdPerHou.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type== MyPerssionView.ShowType.NO){
                    ActionNormalSDK.getInstance().gotoSelfSetting(TaskMyApp.getContext());
                }
            }
        });

        mIdPerSd.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                // These rows are only given labels through setNorMalName and never set to YES or
                // NO, so the permission request runs when the click reports NORMAL.
                if (type== MyPerssionView.ShowType.NORMAL){
                    YYPerUtils.sdThree(TaskPerSetting.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                                @Override
                                public void result(boolean flag, String why) {
                                    // Only a granted result updates the label; a refusal leaves
                                    // the row as it was, and the why text is ignored.
                                    if (flag) {
                                        ToastUtil.success("申请成功！");
                                        mIdPerSd.setNorMalName("已授权");
                                    }
                                }
                            });
                }
            }
        });

        mIdPerCall.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                // Same pattern as the storage row, with the call permission and its own purpose
                // text.
                if (type== MyPerssionView.ShowType.NORMAL){
                    YYPerUtils.callThree(TaskPerSetting.this,
                            "电话权限申请目的：\n用于快速拨打指定号码！", new OnPerListener() {
                                @Override
                                public void result(boolean flag, String why) {
                                    if (flag) {
                                        ToastUtil.success("申请成功！");
                                        mIdPerCall.setNorMalName("已授权");
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Statuses are checked on every resume rather than once in onCreate, so a row reflects
        // what the user just changed in system settings.
        super.onResume();

        //无障碍
        if (ActionAsSDK.getInstance().checkAs(TaskMyApp.getContext())) {
            mIdPerAs.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerAs.showType(MyPerssionView.ShowType.NO);
        }

        //悬浮窗
        if (YYPerUtils.hasOp()) {
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }

        //后台显示
        if (YYPerUtils.hasBgOp()) {
            mIdPerHou.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerHou.showType(MyPerssionView.ShowType.NO);
        }

        //文件存储
        if (YYPerUtils.hasSD()) {
            mIdPerSd.setNorMalName("已授权");
        } else {
            mIdPerSd.setNorMalName("未授权");
        }

        //照相
        if (YYPerUtils.hasCamera()) {
            mIdPerCamera.setNorMalName("已授权");
        } else {
            mIdPerCamera.setNorMalName("未授权");
        }

        // Unlike the rows wired once in setClick, this listener is set in onResume, so a new one
        // replaces the old one on every resume.
        mIdPerCamera.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NORMAL) {
                    YYPerUtils.cameraThree(TaskPerSetting.this,
                            "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                        @Override
                        public void result(boolean flag, String why) {
                            if (flag) {
                                ToastUtil.success("申请成功！");
                                mIdPerCamera.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        //拨打电话
        if (YYPerUtils.hasCall()) {
            mIdPerCall.setNorMalName("已授权");
        } else {
            mIdPerCall.setNorMalName("未授权");
        }
    }


    /**
     * Must run before setClick and onResume, which both dereference these views; onCreate calls it
     * right after setContentView.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdPerAs = findViewById(R.id.id_per_as);
        mIdPerFloat = findViewById(R.id.id_per_float);
        mIdPerHou = findViewById(R.id.id_per_hou);
        mIdPerSd = findViewById(R.id.id_per_sd);
        mIdPerCamera = findViewById(R.id.id_per_camera);
        mIdPerCall = findViewById(R.id.id_per_call);
    }
}
