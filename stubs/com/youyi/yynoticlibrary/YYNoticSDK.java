// Stand-in for the private yynotic library: owns the app's notification channel and clears notifications on exit.
package com.youyi.yynoticlibrary;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class YYNoticSDK {
    private static final YYNoticSDK sInstance = new YYNoticSDK();
    private NotificationManager mManager;

    public static YYNoticSDK getInstance() {
        return sInstance;
    }

    public void init(Application app) {
        mManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel("yynotic", "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void destroy() {
        if (mManager != null) {
            mManager.cancelAll();
        }
    }
}
