// Stand-in for the private yyviewsdk UI library: toasts that may be requested from any thread.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void err(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void success(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void warning(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void info(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    //总是切到主线程显示
    private static void show(final String msg, final int duration) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = YYSDK.getApp();
                if (context != null) {
                    Toast.makeText(context, msg, duration).show();
                }
            }
        });
    }
}
