// Stand-in for the private float-button library: a draggable round overlay button that opens the app.
package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;

public class YYFloatButton {
    private static final String PREFS = "YYFloatButton";
    private static WindowManager sWindowManager;
    private static View sButton;

    //按钮直径（dp），下次 show 时生效
    public static void setFloatViewSize(Context context, int dp) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("size", dp).apply();
    }

    public static boolean isShowing() {
        return sButton != null;
    }

    public static void show(Context context) {
        if (sButton != null) {
            return;
        }
        final Context app = context.getApplicationContext();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        int size = (int) (app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("size", 40) * dm.density);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = dm.widthPixels - size;
        lp.y = dm.heightPixels / 3;
        ImageView button = new ImageView(app);
        button.setImageDrawable(app.getApplicationInfo().loadIcon(app.getPackageManager()));
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x88000000);
        button.setBackground(bg);
        button.setPadding(size / 6, size / 6, size / 6, size / 6);
        button.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        button.setClipToOutline(true);
        //拖动移动位置；没有移动的点按打开本应用
        button.setOnTouchListener(new View.OnTouchListener() {
            private float mRawX;
            private float mRawY;
            private int mX;
            private int mY;
            private boolean mMoved;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mRawX = e.getRawX();
                        mRawY = e.getRawY();
                        mX = lp.x;
                        mY = lp.y;
                        mMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (e.getRawX() - mRawX);
                        int dy = (int) (e.getRawY() - mRawY);
                        mMoved = mMoved || Math.abs(dx) + Math.abs(dy) > 20;
                        if (mMoved) {
                            lp.x = mX + dx;
                            lp.y = mY + dy;
                            sWindowManager.updateViewLayout(v, lp);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!mMoved) {
                            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            }
                        }
                        break;
                }
                return true;
            }
        });
        sWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        sWindowManager.addView(button, lp);
        sButton = button;
    }

    public static void hide() {
        if (sButton != null) {
            sWindowManager.removeView(sButton);
            sButton = null;
        }
    }
}
