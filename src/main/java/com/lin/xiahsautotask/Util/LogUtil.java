/*
 * Logs at debug level, turning a null message into the text "null" through String.valueOf.
 */
package com.lin.xiahsautotask.Util;

import android.util.Log;

public class LogUtil {

    //msg 可以为 null
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
