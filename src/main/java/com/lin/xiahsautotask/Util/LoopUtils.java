/*
 * Wraps the screenshot library's callback API in blocking calls. Each cut creates a CutWaiter,
 * starts the capture with the waiter's listener, and returns whatever await yields, a Bitmap or
 * null. The first callback releases the waiter's latch, successful or not, and await decides from
 * the latch count whether a result arrived in time.
 */
package com.lin.xiahsautotask.Util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Bean.AppBean;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LoopUtils {
    //收到应用列表（EventBus List<AppBean>）时回调
    public static OnAppListListener mOnAppListListener;

    //同步截全屏，失败返回 null
    public static Bitmap cutFull() {
        CutWaiter waiter = new CutWaiter();
        YYScreenCutSDK.getInstance().cutFull(TaskMyApp.getContext(), waiter.listener());
        return waiter.await();
    }

    //同步截取指定区域，失败返回 null
    public static Bitmap cutRect(Rect rect) {
        CutWaiter waiter = new CutWaiter();
        YYScreenCutSDK.getInstance().cutRect(TaskMyApp.getContext(), rect, waiter.listener());
        return waiter.await();
    }

    private static class CutWaiter {
        /**
         * Count of 1, so the first callback of either outcome releases it.
         */
        private final CountDownLatch mLatch = new CountDownLatch(1);
        /**
         * volatile so the value written on the callback thread is visible to the waiting thread.
         * It stays null on failure.
         */
        private volatile Bitmap mBitmap;

        YYScreenCutSDK.OnCutListener listener() {
            return new YYScreenCutSDK.OnCutListener() {
                @Override
                public void result(boolean isSuccess, Bitmap bitmap) {
                    if (isSuccess) {
                        // A failed cut leaves mBitmap null, so failure and timeout both end as
                        // null.
                        mBitmap = bitmap;
                    }
                    mLatch.countDown();
                }
            };
        }

        //在主线程上不能等待（回调也在主线程），只取已同步返回的结果；其他线程最多等 3 秒
        Bitmap await() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    // The boolean returned by await is ignored and getCount below decides. A
                    // callback arriving after the 3 seconds therefore no longer changes the
                    // result.
                    mLatch.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for callers further up. The result is then null
                    // unless the callback had already run.
                    Thread.currentThread().interrupt();
                }
            }
            return mLatch.getCount() == 0 ? mBitmap : null;
        }
    }

    public interface OnAppListListener {
        void result(List<AppBean> appBeans);
    }
}
