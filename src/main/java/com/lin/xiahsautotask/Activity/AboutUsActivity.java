/*
 * Shows the about screen. The title bar's back button finishes the activity, and the two text
 * links open TaskByWebViewActivity with a title and an ADSDK.HOST-based URL for the privacy policy
 * or the service agreement, the same pages the first-launch dialog links to.
 */
package com.lin.xiahsautotask.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lin.xiahsautotask.AD.ADSDK;
import com.lin.xiahsautotask.AppBase.TaskByWebViewActivity;
import com.lin.xiahsautotask.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    TextView mIdPrivate;
    TextView mIdServer;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskat_about_us);
        initView();
        // initView has to run first, because mIdTitleBar is null until findViewById assigns it;
        // only the back callback does anything.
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

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdPrivate = findViewById(R.id.id_private);
        mIdServer = findViewById(R.id.id_server);
        mIdPrivate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both text views register this activity as their listener in initView, so the view id
        // picks the page; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.id_private:
                mIntent = new Intent(AboutUsActivity.this, TaskByWebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(AboutUsActivity.this, TaskByWebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
        }
    }
}
