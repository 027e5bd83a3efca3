package com.lin.xiahsautotask.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the private pay service: there is no payment backend in this build, so the user is
 * never a member (the licence check stays in force).
 */
public class YYPaySDK {

    public static boolean getVip(Context context) {
        return false;
    }

    //提示需要开通会员
    public static void checkVIP(Context context, String msg) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(msg)
                    .setPositiveButton("知道了", null).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
