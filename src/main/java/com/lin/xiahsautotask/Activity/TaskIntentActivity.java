/*
 * Reads the string extra "flag" from its launch intent and runs one action for each value: it
 * opens an external scan or payment screen, runs or stops a stored automation through EventBus, or
 * shows or hides the floating button. To run an automation it looks up an AutoBean by the "autoID"
 * extra and posts it inside a DoAutoBean; to stop one it posts a DoAutoBean with no bean. Any
 * non-empty flag, known or not, ends with the activity finishing itself.
 */
package com.lin.xiahsautotask.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.ClickUtils;
import com.lin.xiahsautotask.Util.LogUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class TaskIntentActivity extends BaseActivity {
    private Intent mIntent;
    private boolean mFlag = false;
    private String mImgPath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView below, because the window
        // refuses feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.taskat_intent);


        // With a null or empty flag nothing is dispatched and finish() is never reached, so the
        // activity stays open showing taskat_intent.
        String flag = getIntent().getStringExtra("flag");
        if (!TextUtils.isEmpty(flag)) {

            LogUtil.d("IntentActivity00", flag);

            switch (flag) {
                case "bt01":
                    openWxZxing();
                    break;
                case "bt02"://扫二维码
                    openZfbZxing();
                    break;
                case "bt03"://收款
                    openZfbShou();
                    break;
                case "bt04"://付款二维码
                    openZfbCode();
                    break;
                case "executeAuto"://自动化
                {

                    ClickUtils.Click(this);
                    String autoID = getIntent().getStringExtra("autoID");
                    LogUtil.d("IntentActivity00",autoID);
                    // Initializes the app here when mHasInit is false, so the database lookup
                    // below always runs after init().
                    if (!TaskMyApp.getInstance().mHasInit) {
                        TaskMyApp.getInstance().init();//初始化
                    }
                    // When searchByID finds no record it returns null, and then only the ff10
                    // warning is shown and nothing is posted.
                    AutoBean autoBean= AutoBeanSqlUtil.getInstance().searchByID(autoID);
                    if (autoBean!=null){
                        // Code 101 carries the found record to subscribers on the default
                        // EventBus, so this activity needs no reference to whatever runs it.
                        EventBus.getDefault().post(new DoAutoBean(101,autoBean));
                    }else{
                        ToastUtil.warning(getString(R.string.ff10));
                    }
                    break;
                }
                case "auto_stop":
                {
                    // Code 104 is posted with a null bean, so receivers must not read the bean for
                    // this code.
                    EventBus.getDefault().post(new DoAutoBean(104,null));
                    finish();
                    break;
                }
                case "show_floatview":
                {
                    // Uses the application context because this activity finishes right after,
                    // while the floating button stays on screen.
                    YYFloatButton.show(TaskMyApp.getContext());
                    break;
                }
                case "hide_floatview":
                {
                    YYFloatButton.hide();
                    break;
                }
            }
            finish();
        }

    }


    //微信扫一扫
    private void openWxZxing() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed, so the
            // putExtra call throws and the catch shows not_wx instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_wx));
            finish();
        }
    }

    //打开支付宝二维码
    private void openZfbCode() {
        try {
            // The three payment helpers differ only in the saId value; if no installed app handles
            // this URI scheme, startActivity throws and the catch shows the not_zfb toast.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
            Intent intent= new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }

    //支付宝收款
    private void openZfbShou() {
        try {
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000123");
            Intent intent= new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }

    //支付宝扫一扫
    private void openZfbZxing() {
        try {
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            Intent intent= new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }
}
