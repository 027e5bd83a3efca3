// Stand-in for the private yycolorpicker library: an R/G/B slider dialog that hands back the chosen colour.
package com.youyi.yycolorpickerlibrary.Core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class YYColorPickerSDK {
    private static final YYColorPickerSDK sInstance = new YYColorPickerSDK();

    public static YYColorPickerSDK getInstance() {
        return sInstance;
    }

    //第三个参数在此版本中不使用；只有点“确定”才回调
    public void choseColor(Activity activity, int initColor, boolean flag, final OnColorListener listener) {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        final TextView preview = new TextView(activity);
        preview.setGravity(Gravity.CENTER);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        final SeekBar[] bars = new SeekBar[3];
        int[] start = {Color.red(initColor), Color.green(initColor), Color.blue(initColor)};
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(activity);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            bars[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
            bars[i].setPadding(pad, pad, pad, pad);
            root.addView(bars[i]);
        }
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showColor(preview, color(bars));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar bar : bars) {
            bar.setOnSeekBarChangeListener(change);
        }
        showColor(preview, color(bars));
        new AlertDialog.Builder(activity)
                .setTitle("选择颜色")
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int color = color(bars);
                        listener.result(color, hex(color));
                    }
                })
                .show();
    }

    private static int color(SeekBar[] bars) {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    private static String hex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    private static void showColor(TextView preview, int color) {
        preview.setBackgroundColor(color);
        preview.setText(hex(color));
        int light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114;
        preview.setTextColor(light > 128000 ? Color.BLACK : Color.WHITE);
    }

    public interface OnColorListener {
        void result(int colorValue, String hexVal);
    }
}
