/*
 * Tells whether the running app was built debuggable by testing the FLAG_DEBUGGABLE bit of its
 * ApplicationInfo flags.
 */
package com.lin.xiahsautotask.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    //是否为 debuggable 的构建
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
