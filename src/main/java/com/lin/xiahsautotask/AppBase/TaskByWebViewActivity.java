/*
 * Shows a web page whose title and URL arrive as the "title" and "url" intent extras, inside a
 * YYWebView under a TitleBarView. onCreate binds the views first and then wires the bar: back
 * finishes the activity, and the menu button opens a popup of page actions. intentMethod runs for
 * the first intent and again from onNewIntent, so an instance that is reused picks up the new
 * extras. Page titles reported by the web view replace the bar title. The activity's pause, resume
 * and destroy callbacks are passed on to the web view.
 */
package com.lin.xiahsautotask.AppBase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lin.xiahsautotask.Activity.BaseActivity;
import com.lin.xiahsautotask.As.SDK.ActionNormalSDK;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.LogUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.youyi.yywebviewlibrary.SDK.YYWebView;

public class TaskByWebViewActivity extends BaseActivity {

    YYWebView mIdYywebview;
    TitleBarView mIdTitleBar;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskat_by_webview);
        // initView must run before the listener setup and intentMethod, which both use the two
        // views it assigns.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                showMenu(v);
            }
        });
        intentMethod(getIntent());
    }

    private void showMenu(View v) {

        String []menus = new String[]{
                "刷新页面",
                "复制链接",
                "页面后退",
                "页面前进",
                "自带浏览器打开"
        };

        YYSDK.getInstance().showPopup(this, menus, null, v,
        new OnSelectListener() {
            @Override
            public void onSelect(int i, String s) {
                // The index i follows the order of the menus array, so adding or reordering
                // entries requires matching changes to these cases.
                switch (i){
                    case 0://刷新页面
                        mIdYywebview.fresh();
                        break;
                    case 1://复制链接
                        // Copies the page currently shown, which may differ from mUrl after the
                        // user has navigated.
                        ActionNormalSDK.getInstance().setCopyText(TaskByWebViewActivity.this, mIdYywebview.getUrl());
                        ToastUtil.success("已复制到剪切板！");
                        break;
                    case 2://页面后退
                        mIdYywebview.goBack();
                        break;
                    case 3://页面前进
                        mIdYywebview.goForward();
                        break;
                    case 4://自带浏览器打开
                        mIdYywebview.openUrlByPhone(mIdYywebview.getUrl());
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentMethod(intent);
    }

    private void intentMethod(Intent intent) {
        String title = intent.getStringExtra("title");
        // mUrl keeps the URL from the latest intent; a missing extra gives null, which is passed
        // on to the log and to init.
        mUrl = intent.getStringExtra("url");

        LogUtil.d("WebViewActivity", mUrl);

        mIdTitleBar.setTitle(title);
        mIdYywebview.init(this, mUrl, new YYWebView.OnWebListener() {
            @Override
            public void onTitleBack(String s) {
                // Each title the web view reports overwrites the title taken from the intent
                // extra.
                mIdTitleBar.setTitle(s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }

            @Override
            public boolean onUrlSchemeBack(String s) {
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mIdYywebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIdYywebview.onResume();
    }

    @Override
    protected void onDestroy() {
        mIdYywebview.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdYywebview = findViewById(R.id.id_yywebview);
    }
}
