// Stand-in for the Bugly crash-report SDK: the served one reads /proc/<pid>/cmdline and calls its report server
// at start, neither of which exists under Robolectric here, so crash reports are not sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
