/*
 * Turns the system screen-on, screen-off and user-present broadcasts into ScreenType callbacks,
 * and keeps two static listener slots for screen text and the current activity name.
 * setOnScreenListener always replaces the callback. It registers a receiver only when the
 * application context differs from the last one, so later calls just swap the listener that the
 * existing receiver reads on each broadcast. If that listener is null, the broadcast is dropped.
 */
package com.lin.xiahsautotask.As.SDK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lin.xiahsautotask.As.Bean.NowActivityNameBean;
import com.lin.xiahsautotask.As.Bean.ScreenTextBean;

/**
 * 系统事件中心：屏幕亮灭/解锁广播，以及屏幕文字、当前界面的监听者（由 TaskMyApp 转发）。
 */
public class EvenSDK {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final EvenSDK mInstance = new EvenSDK();

    /**
     * Public and static, so the last assignment replaces any earlier listener; nothing in this
     * class invokes these two.
     */
    public static OnScreenTextListener mOnScreenTextListener;
    public static OnActivityNameListener mOnActivityNameListener;

    private OnScreenEventListener mOnScreenEventListener;
    private BroadcastReceiver mScreenReceiver;
    private Context mScreenContext;

    public static EvenSDK getInstance() {
        return mInstance;
    }

    public enum ScreenType {
        SCREEN_ON(Intent.ACTION_SCREEN_ON),
        SCREEN_OFF(Intent.ACTION_SCREEN_OFF),
        USER_PRESENT(Intent.ACTION_USER_PRESENT);

        /**
         * Used both to build the IntentFilter and to map a received action back to its constant.
         */
        final String action;

        ScreenType(String action) {
            this.action = action;
        }
    }

    public void setOnScreenListener(Context context, OnScreenEventListener listener) {
        mOnScreenEventListener = listener;
        //每个 Application 只注册一次（init 会被多次调用）
        if (mScreenContext == context.getApplicationContext()) {
            return;
        }
        mScreenContext = context.getApplicationContext();
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // At most one constant can match, because the three action strings differ.
                for (ScreenType type : ScreenType.values()) {
                    if (type.action.equals(intent.getAction()) && mOnScreenEventListener != null) {
                        mOnScreenEventListener.onResult(type);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        for (ScreenType type : ScreenType.values()) {
            filter.addAction(type.action);
        }
        context.getApplicationContext().registerReceiver(mScreenReceiver, filter);
    }

    public interface OnScreenEventListener {
        void onResult(ScreenType type);
    }

    public interface OnScreenTextListener {
        void onResult(ScreenTextBean bean);
    }

    public interface OnActivityNameListener {
        void onResult(NowActivityNameBean bean);
    }
}
