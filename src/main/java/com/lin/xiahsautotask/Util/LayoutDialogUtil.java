/*
 * Creates and shows dialogs from any Context: layout dialogs centred or at the bottom, a
 * two-button confirm dialog, a text-input dialog and a bottom image viewer that can play GIFs.
 * Layout-based dialogs use a light no-action-bar theme and go through showAt, which clears the
 * window background and sizes the window after the content is set. Alert-style dialogs come from
 * builder(), which picks a theme by context type. Every dialog is finally shown by show(), which
 * turns the window into an overlay when the context is not an Activity, and results return through
 * the three callback interfaces.
 */
package com.lin.xiahsautotask.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 对话框工具。Context 不是 Activity（例如 Application）时，对话框以悬浮窗类型显示。
 */
public class LayoutDialogUtil {
    /**
     * Eager singleton. edit and buttomImgDialog are instance methods reached through it; the rest
     * are static.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    //居中的布局对话框，已显示
    public static Dialog createDailog(Context context, int layout) {
        // Returned already shown, so a caller can look up views in the inflated layout or dismiss
        // it.
        Dialog dialog = newDialog(context);
        dialog.setContentView(layout);
        showAt(context, dialog, Gravity.CENTER);
        return dialog;
    }

    //底部的布局对话框，已显示
    public static Dialog createBottomDailog(Context context, int layout) {
        // showAt with BOTTOM makes the window full screen width and as tall as its content.
        Dialog dialog = newDialog(context);
        dialog.setContentView(layout);
        showAt(context, dialog, Gravity.BOTTOM);
        return dialog;
    }

    /**
     * 左边按钮回调 false，右边按钮回调 true。
     *
     * @param cancelable    返回键可关闭
     * @param showLeft      显示左边按钮
     * @param cancelOutside 点击外部可关闭
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg,
                                      boolean showLeft, boolean cancelOutside, String left, String right,
                                      final OnResultClickListener listener) {
        // The right text labels the positive button, which reports true, and AlertDialog dismisses
        // itself after a button's listener runs. Closing by back key or outside tap calls no
        // listener.
        AlertDialog.Builder builder = builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        // With showLeft false, only the right button ever reports a result.
        if (showLeft) {
            builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Touch-outside is set on the created dialog; the builder only carries cancelable.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        show(context, dialog);
    }

    //输入框对话框，确定时回调输入的文字；inputType 为 android.text.InputType 的值（1 = 文本）
    public void edit(Context context, int inputType, String title, String hint, String value, final EditMethod editMethod) {
        // A non-null value pre-fills the field with the cursor after its last character. Null
        // leaves it empty, so the hint shows.
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        if (value != null) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        AlertDialog dialog = builder(context).setTitle(title).setView(editText).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at the moment of the tap, so an empty field reports an
                        // empty string. Cancel reports nothing.
                        editMethod.edit(editText.getText().toString());
                    }
                }).create();
        show(context, dialog);
    }

    //底部图片对话框，关闭时回调 true
    public void buttomImgDialog(Context context, boolean isGif, boolean cancelOutside, String imgPath,
                                final OnImgMenuListener listener) {
        // The listener is tied to dismissal, so it fires with true alike for the close label, the
        // back key or an outside tap.
        final Dialog dialog = newDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Caps the image at two thirds of screen height, and adjustViewBounds keeps the aspect
        // ratio. A 1920 px tall screen gives 1920*2/3 = 1280 px.
        imageView.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        if (isGif) {
            // GIFs load through Glide. Other files are decoded on the calling thread, and a file
            // that fails to decode leaves the ImageView empty.
            Glide.with(context).load(new File(imgPath)).asGif().into(imageView);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        }
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        int pad = DpUtil.dip2px(context, 14);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.result(true);
            }
        });
        showAt(context, dialog, Gravity.BOTTOM);
    }

    private static Dialog newDialog(Context context) {
        // showAt later replaces this theme's window background with a transparent one.
        return new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    //在 setContentView 之后调用：setContentView 会把浮动窗口的大小重置为 WRAP_CONTENT
    private static void showAt(Context context, Dialog dialog, int gravity) {
        Window window = dialog.getWindow();
        // A transparent window background means only the content layout is drawn, with no theme
        // frame around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        // Bottom dialogs span the full width. Centred ones take 88% of screen width in integer
        // pixels, e.g. 1080 * 88 / 100 = 950.
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            //居中的对话框占屏幕宽度的 88%，否则手机上内容被挤窄
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 88 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show(context, dialog);
    }

    private static AlertDialog.Builder builder(Context context) {
        // Activities supply their own theme; any other context gets the device-default light alert
        // theme explicitly.
        return context instanceof Activity ? new AlertDialog.Builder(context)
                : new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    private static void show(Context context, Dialog dialog) {
        // Without an Activity the window becomes an application overlay (TYPE_PHONE before Android
        // O), which needs the draw-over-other-apps permission. The type must be set before show()
        // adds the window.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    /**
     * Reports true for the right button and false for the left one.
     */
    public interface OnResultClickListener {
        void result(boolean isSuc);
    }

    public interface EditMethod {
        void edit(String string);
    }

    /**
     * Called by buttomImgDialog on every dismissal, always with true.
     */
    public interface OnImgMenuListener {
        void result(boolean cancel);
    }
}
