/*
 * Converts density-independent pixels to whole physical pixels for the current screen density.
 */
package com.lin.xiahsautotask.Util;

import android.content.Context;

public class DpUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 14 dp at density 2.75 is 38.5, plus
        // 0.5 gives 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
