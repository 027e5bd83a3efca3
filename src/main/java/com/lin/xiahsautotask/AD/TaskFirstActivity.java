/*
 * Acts as the launch screen: it shows a full-screen splash and, while the first-launch flag from
 * DataUtil is true, a non-cancelable agreement dialog that has to be accepted before anything else
 * runs. Accepting with the checkbox ticked, or launching with the flag already false, leads to
 * TaskMyApp init and then an ADSDK ad refresh, whose callback opens TaskMainActivity and finishes
 * this screen. The two agreement links open TaskByWebViewActivity with a title and a page URL
 * built on ADSDK.HOST. Back and home key events are consumed here.
 */
package com.lin.xiahsautotask.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lin.xiahsautotask.Activity.TaskMainActivity;
import com.lin.xiahsautotask.AppBase.TaskByWebViewActivity;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DataUtil;
import com.lin.xiahsautotask.Util.LayoutDialogUtil;

public class TaskFirstActivity extends Activity {

    private static final String TAG = "SplashActivity00";
    /**
     * Both link listeners reuse this field, and each click builds a fresh Intent, so it only ever
     * holds the latest one.
     */
    private Intent mIntent;
    /**
     * Kept so showTip can dismiss a still-showing dialog before building a new one, and so the
     * cancel and sure listeners can close it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title bar is removed and
        // fullscreen is set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.taskat_splash);
        showTip();
    }

    private void showTip() {
        // A true flag means the agreement has not been accepted yet, so the dialog is shown; false
        // skips straight to init and the ad refresh.
        if (DataUtil.getFisrtTip(this)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.taskdg_xy_agreement);
            // Because it is non-cancelable, back presses and outside touches do not close it, and
            // only the cancel or sure button leaves the dialog.
            mDialog.setCancelable(false);
            TextView id_content = mDialog.findViewById(R.id.id_content);
            TextView tv_server = mDialog.findViewById(R.id.tv_server);
            TextView tv_private = mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            CheckBox id_checkbox = mDialog.findViewById(R.id.id_checkbox);

            id_content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》" +
                    "里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约" +
                    "束力的法律文件。");

            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(TaskFirstActivity.this, TaskByWebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });

            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(TaskFirstActivity.this, TaskByWebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the app without calling TaskMyApp init. The flag stays true, so
                    // the dialog appears again on the next launch.
                    mDialog.dismiss();
                    finish();
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the box unticked, sure only shows a toast: the flag stays true, init is
                    // not called and the dialog stays open.
                    if (!id_checkbox.isChecked()) {
                        Toast.makeText(TaskFirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is cleared first, so the next launch takes the else branch and
                    // shows no dialog.
                    DataUtil.setFisrtTip(TaskFirstActivity.this, false);
                    TaskMyApp.getInstance().init();
                    mDialog.dismiss();
                    freshADThenJumpMain();
                }
            });
        } else {
            TaskMyApp.getInstance().init();
            freshADThenJumpMain();
        }
    }

    private void freshADThenJumpMain() {
        //刷新广告
        ADSDK.getInstance().freshAD(new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSucess) {
                // jumMain runs whatever isSucess is, so a failed ad refresh still reaches the main
                // screen.
                jumMain();
            }
        });
    }

    private void jumMain() {
        Intent intent = new Intent(this, TaskMainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in the main screen
        // does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the default back handling that would finish the
        // activity never runs while the splash or dialog is up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
