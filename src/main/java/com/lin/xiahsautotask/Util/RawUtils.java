/*
 * Copies each raw resource to the app's private files directory. It finds them by reflecting over
 * the generated R$raw class, resolves each resource ID to its packaged file name, and streams it
 * out with FileUtils.copy. A failure on one resource is logged and the loop moves on to the next,
 * and files of the same name are overwritten.
 */
package com.lin.xiahsautotask.Util;

import android.content.Context;
import android.util.TypedValue;

import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class RawUtils {

    /**
     * 第一次启动时把所有 res/raw 文件复制到应用的 files 目录（保留原文件名）。
     * 没有 raw 资源时 R.raw 不存在，什么也不做。
     */
    public static void getAllRawFile() {
        Class<?> raw;
        try {
            // Looked up by name at runtime because a direct reference to R.raw would not compile
            // when no raw resources exist.
            raw = Class.forName(R.class.getName() + "$raw");
        } catch (ClassNotFoundException e) {
            return;
        }
        Context context = TaskMyApp.getContext();
        for (Field field : raw.getFields()) {
            try {
                // Each public field is a static int resource ID, hence the null receiver.
                int id = field.getInt(null);
                TypedValue value = new TypedValue();
                // Resolving with true fills value.string with the packaged path, such as
                // res/raw/demo.mp3. getName keeps only demo.mp3, extension included.
                context.getResources().getValue(id, value, true);
                File file = new File(context.getFilesDir(), new File(value.string.toString()).getName());
                try (InputStream in = context.getResources().openRawResource(id);
                     OutputStream out = new FileOutputStream(file)) {
                    FileUtils.copy(in, out);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
