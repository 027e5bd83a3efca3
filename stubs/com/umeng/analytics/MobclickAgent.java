// Stand-in for the Umeng analytics SDK: analytics are not part of this build, so these calls do nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        //不采集页面
    }

    public static void onProfileSignOff() {
        //没有账号统计
    }
}
