// Stand-in for the private floating-window library: one overlay window (container view, type, drag and tap handling).
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class YYFloatView extends FrameLayout {

    //Move 可拖动；Stop 固定但可点击；NoTouch 不接收触摸（触摸穿透到下层）
    public enum FloatType {
        Move, Stop, NoTouch
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final WindowManager mWindowManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mTag;
    private final FloatType mType;
    private final int mShowDuration;
    private final OnMoveListener mMoveListener;
    private final OnViewClickListener mClickListener;
    private final int mSlop;
    private boolean mAdded;
    private boolean mDragging;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    YYFloatView(Context context, String tag, FloatType type, int showDuration,
                OnMoveListener moveListener, OnViewClickListener clickListener) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTag = tag;
        mType = type;
        mShowDuration = showDuration;
        mMoveListener = moveListener;
        mClickListener = clickListener;
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | (type == FloatType.NoTouch ? WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE : 0);
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.TOP | Gravity.START;
    }

    //0 表示按内容大小，-1 表示铺满，其他为像素
    void setSize(int width, int height) {
        mParams.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        mParams.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
    }

    View getContent() {
        return getChildAt(0);
    }

    void setContent(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
    }

    //让窗口中心落在 (x, y)
    void moveCenter(int x, int y) {
        if (mParams.width <= 0 || mParams.height <= 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        mParams.x = x - (mParams.width > 0 ? mParams.width : getMeasuredWidth()) / 2;
        mParams.y = y - (mParams.height > 0 ? mParams.height : getMeasuredHeight()) / 2;
    }

    //显示时长大于 0 时，到时自动隐藏
    void show() {
        if (mAdded) {
            mWindowManager.updateViewLayout(this, mParams);
        } else {
            mWindowManager.addView(this, mParams);
            mAdded = true;
        }
        mHandler.removeCallbacks(mHideRunnable);
        if (mShowDuration > 0) {
            mHandler.postDelayed(mHideRunnable, mShowDuration);
        }
    }

    void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mAdded) {
            mWindowManager.removeView(this);
            mAdded = false;
        }
    }

    //Move 类型：手指移动超过触摸阈值后由本容器接管为拖动，子控件的点击不受影响
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        }
        return mType == FloatType.Move && ev.getActionMasked() == MotionEvent.ACTION_MOVE && moved(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mType == FloatType.Move && (mDragging || moved(ev))) {
                    mDragging = true;
                    mParams.x = mDownX + (int) (ev.getRawX() - mDownRawX);
                    mParams.y = mDownY + (int) (ev.getRawY() - mDownRawY);
                    mWindowManager.updateViewLayout(this, mParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mMoveListener != null) {
                        mMoveListener.onMove(mParams.x, mParams.y);
                    }
                } else if (mClickListener != null) {
                    mClickListener.onClick(mTag, getContent());
                }
                break;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mDownX = mParams.x;
        mDownY = mParams.y;
        mDragging = false;
    }

    private boolean moved(MotionEvent ev) {
        return Math.abs(ev.getRawX() - mDownRawX) > mSlop || Math.abs(ev.getRawY() - mDownRawY) > mSlop;
    }
}
