/*
 * Activities extending this class are passed to TaskMyApp.addActivity after super.onCreate and to
 * removeActivity before super.onDestroy, so each is registered for its whole lifetime.
 */
package com.lin.xiahsautotask.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lin.xiahsautotask.AppBase.TaskMyApp;

/**
 * 所有页面登记到 TaskMyApp，exit() 时一起关闭。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskMyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        TaskMyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
