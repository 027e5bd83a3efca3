/*
 * Keeps a static handle to the running accessibility service, which is set when the system
 * connects the service and cleared on unbind or destroy. Other classes read that handle to
 * dispatch gestures, run global actions and read the active window. Window state change events are
 * forwarded through EventBus as NowActivityNameBean.
 */
package com.lin.xiahsautotask.As.SDK;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.lin.xiahsautotask.As.Bean.NowActivityNameBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 本应用的无障碍服务：连接后保存实例，供 ActionAsSDK 执行手势、全局按键和读取界面节点。
 */
public class Accessibility extends AccessibilityService {

    //当前已连接的服务，未连接时为null
    public static volatile Accessibility mService;

    /**
     * Maps each named global action to the AccessibilityService constant that
     * ActionAsSDK.performAction passes to performGlobalAction.
     */
    public enum ActionType {
        ActionBack(GLOBAL_ACTION_BACK),
        ActionHome(GLOBAL_ACTION_HOME),
        ActionRecent(GLOBAL_ACTION_RECENTS),
        ActionLongPressPower(GLOBAL_ACTION_POWER_DIALOG),
        ActionLockScreen(GLOBAL_ACTION_LOCK_SCREEN);

        final int globalAction;

        ActionType(int globalAction) {
            this.globalAction = globalAction;
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Set only after the system binds and connects the service, so ActionAsSDK calls made
        // before that find no service and act on nothing.
        mService = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        //界面切换时通知当前应用和界面名称（应用界面触发器使用）
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName() != null) {
            String activity = event.getClassName() == null ? "" : event.getClassName().toString();
            EventBus.getDefault().post(new NowActivityNameBean(event.getPackageName().toString(), activity));
        }
    }

    @Override
    public void onInterrupt() {
        //没有需要中断的反馈（本服务不朗读、不振动）
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cleared here and in onDestroy so that callers stop using a service the system has
        // released.
        mService = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        mService = null;
        super.onDestroy();
    }
}
