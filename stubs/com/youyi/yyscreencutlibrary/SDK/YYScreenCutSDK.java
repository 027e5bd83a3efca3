// Stand-in for the private yyscreencut library: "screenshots" drawn from this app's resumed Activity window (no MediaProjection).
package com.youyi.yyscreencutlibrary.SDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK sInstance = new YYScreenCutSDK();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> mResumed = new WeakReference<>(null);
    private Application mApp;

    //只记录当前处于前台（resumed）的本应用 Activity；从 init（或第一次截图）开始跟踪
    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            mResumed = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mResumed.get() == activity) {
                mResumed = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static YYScreenCutSDK getInstance() {
        return sInstance;
    }

    public void init(Application app) {
        if (mApp != app) {
            mApp = app;
            app.registerActivityLifecycleCallbacks(mCallbacks);
            //开始跟踪前已在前台的界面：ActivityThread 记录里未暂停的那个
            mResumed = new WeakReference<>(frontActivity());
        }
    }

    public void cutFull(Context context, OnCutListener listener) {
        cutRect(context, null, listener);
    }

    //在主线程调用时同步回调；其他线程调用时在主线程截取并回调。rect 为 null 表示全屏
    public void cutRect(Context context, final Rect rect, final OnCutListener listener) {
        if (mApp != context.getApplicationContext()) {
            init((Application) context.getApplicationContext());
            if (context instanceof Activity) {
                mResumed = new WeakReference<>((Activity) context);
            }
        }
        Runnable cut = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = capture(rect);
                listener.result(bitmap != null, bitmap);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cut.run();
        } else {
            mHandler.post(cut);
        }
    }

    //读隐藏的 ActivityThread.mActivities（读不到时为 null）
    private static Activity frontActivity() {
        try {
            Class<?> thread = Class.forName("android.app.ActivityThread");
            Field activities = thread.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(thread.getMethod("currentActivityThread").invoke(null))).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    return (Activity) activity.get(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //本应用不在前台时没有可绘制的窗口，返回 null
    private Bitmap capture(Rect rect) {
        Activity activity = mResumed.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(full));
        if (rect == null) {
            return full;
        }
        Rect crop = new Rect(rect);
        if (!crop.intersect(0, 0, width, height)) {
            return null;
        }
        return Bitmap.createBitmap(full, crop.left, crop.top, crop.width(), crop.height());
    }

    public interface OnCutListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }
}
