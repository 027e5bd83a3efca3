/*
 * Package name and window class name, posted through EventBus by Accessibility on each window
 * state change; activityName is empty when the event carries no class name.
 */
package com.lin.xiahsautotask.As.Bean;

/**
 * 当前打开的 APP 页面
 */
public class NowActivityNameBean {

    private String packageName;
    private String activityName;

    public NowActivityNameBean(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }
}
