/*
 * Makes an Activity draw edge to edge under a transparent status bar. setPadding pushes a view's
 * content below the bar that this overlap would otherwise cover.
 */
package com.lin.xiahsautotask.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil {

    //透明状态栏，内容延伸到状态栏下面
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The new layout flags are ORed into the existing system UI flags, so flags already set
        // are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    //顶部留出状态栏的高度
    public static void setPadding(Context context, View view) {
        // Replaces the top padding rather than adding to it, so a second call does not double it,
        // but any top padding from XML is lost.
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's own status_bar_height dimen. When it is missing the height is 0,
        // and setPadding then clears the top padding.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
