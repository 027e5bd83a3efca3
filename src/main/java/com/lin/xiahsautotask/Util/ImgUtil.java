/*
 * Resolves icon strings to images and lets the user pick one. showIcon turns an empty string into
 * the default icon, then tries a drawable of this package with that name, then Base64 image data,
 * and otherwise falls back to the default icon. setIcon shows the fixed ICONS names as a
 * four-column grid in a dialog, drawing each cell through showIcon and highlighting the current
 * one, and hands the tapped name to the listener. The remaining methods scale bitmaps and save
 * them as JPEG or PNG into the app's storage, returning the absolute path.
 */
package com.lin.xiahsautotask.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {
    //可选的图标（本应用的 drawable 名称）
    private static final String[] ICONS = {"scon_click01", "e_time", "e_notic", "e_wifi", "e_battery", "group_app",
            "group_tool", "group_text", "group_setting", "setting_wifi", "scon_web", "quicker"};

    /**
     * iconString：""（默认图标）、本应用的 drawable 名称，或 Base64 图片
     */
    public static void showIcon(ImageView imageView, String iconString) {
        if (TextUtils.isEmpty(iconString)) {
            imageView.setImageResource(R.drawable.icon);
            return;
        }
        Context context = imageView.getContext();
        // getIdentifier returns 0 when no drawable has this name, which is how a Base64 string is
        // told apart from a resource name.
        int id = context.getResources().getIdentifier(iconString, "drawable", context.getPackageName());
        if (id != 0) {
            imageView.setImageResource(id);
            return;
        }
        // A string that is neither a drawable name nor decodable image data yields null here, and
        // the default icon is shown.
        Bitmap bitmap = stringToBitMap(iconString);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.icon);
        }
    }

    //选择图标，返回 drawable 名称；当前图标有灰色底
    public static void setIcon(Activity activity, final String current, final OnIconStringListener listener) {
        // Each cell is 56 dp square, and padding of size/6 on every side leaves the icon two
        // thirds of the cell. At density 3 that is a 168 px cell, 28 px padding and a 112 px icon.
        final int size = DpUtil.dip2px(activity, 56);
        int pad = DpUtil.dip2px(activity, 12);
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(4);
        gridView.setPadding(pad, pad, pad, pad);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ICONS.length;
            }

            @Override
            public Object getItem(int position) {
                return ICONS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, but layout params, padding, image and background are
                // all set again each time, so a reused cell never keeps the previous cell's
                // highlight.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setPadding(size / 6, size / 6, size / 6, size / 6);
                showIcon(imageView, ICONS[position]);
                // equals is called on the array entry, so a null current simply highlights
                // nothing.
                imageView.setBackgroundColor(ICONS[position].equals(current) ? Color.LTGRAY : Color.TRANSPARENT);
                return imageView;
            }
        });
        // Cancel closes the dialog without calling the listener.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("选择图标")
                .setView(gridView).setNegativeButton("取消", null).show();
        // The click listener is attached after show() because it needs the dialog reference. A tap
        // dismisses first, then reports the name.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.result(ICONS[position]);
            }
        });
    }

    /**
     * Decodes with Base64.DEFAULT. Returns null for empty input, malformed Base64, or bytes
     * BitmapFactory cannot decode.
     */
    public static Bitmap stringToBitMap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Scales both axes by the same factor, with filtering, into a new bitmap: 0.5 on 200x100 gives
     * 100x50. Null in gives null out.
     */
    public static Bitmap zoomImg(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        return save(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    /**
     * Quality 100 is passed for both formats. PNG, being lossless, ignores it. A file with the
     * same name is overwritten.
     */
    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        return save(bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    //保存到应用的外部文件目录（没有时用内部目录），返回绝对路径，失败返回 null
    private static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        // Uses the application context from TaskMyApp, so no Activity is needed.
        Context context = TaskMyApp.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the drawable name tapped in setIcon's grid.
     */
    public interface OnIconStringListener {
        void result(String mString);
    }
}
