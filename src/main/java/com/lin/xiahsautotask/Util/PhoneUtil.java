/*
 * Reports device and app identification strings: a device identifier, brand, model, OS release and
 * the app's versionName.
 */
package com.lin.xiahsautotask.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.lin.xiahsautotask.AppBase.TaskMyApp;

public class PhoneUtil {

    //真正的 IMEI 需要系统特权权限（READ_PRIVILEGED_PHONE_STATE），这里用 ANDROID_ID 作为设备标识
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Uses the application context, so no caller context is needed. A failed package lookup yields
     * an empty string.
     */
    public static String getAPPVersion() {
        Context context = TaskMyApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
