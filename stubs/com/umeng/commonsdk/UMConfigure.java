// Stand-in for the Umeng analytics SDK: analytics are not part of this build, so these calls do nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        //不上报统计
    }

    public static void setLogEnabled(boolean enabled) {
        //没有日志可开关
    }
}
