// Stand-in for the private yypermission library: overlay / storage / camera / phone / SMS / system-settings permissions.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(sContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    //后台弹出界面：原生系统没有单独的开关，持有悬浮窗权限的应用可以从后台启动界面（Android 10 起的豁免条件），所以按悬浮窗权限判断
    public static boolean hasBgOp() {
        return hasOp();
    }

    public static boolean hasSD() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    public static boolean hasCall() {
        return granted(Manifest.permission.CALL_PHONE);
    }

    public static boolean hasSystemSetting() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(sContext);
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, listener, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void callThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, listener, Manifest.permission.CALL_PHONE);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, listener, Manifest.permission.CAMERA);
    }

    //没有 Activity 可用来申请，只能报告当前是否已授权
    public static void sms(OnPerListener listener) {
        request(sContext, "短信权限申请目的：\n用于发送指定短信", listener, Manifest.permission.SEND_SMS);
    }

    private static boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(sContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //已授权立即回调；是 Activity 时通过无界面 Fragment 申请并在返回后再检查；否则回调未授权
    private static void request(Context context, String reason, OnPerListener listener, String... permissions) {
        if (granted(permissions)) {
            listener.result(true, "");
        } else if (context instanceof Activity) {
            PerFragment fragment = new PerFragment();
            fragment.mPermissions = permissions;
            fragment.mReason = reason;
            fragment.mListener = listener;
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "YYPerUtils").commitAllowingStateLoss();
        } else {
            listener.result(false, reason);
        }
    }

    public static class PerFragment extends Fragment {
        private String[] mPermissions;
        private String mReason;
        private OnPerListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                //被系统重建的实例没有回调，直接移除
                remove();
            } else {
                requestPermissions(mPermissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean ok = granted(mPermissions);
            mListener.result(ok, ok ? "" : mReason);
            remove();
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
