// Stand-in for the private yyfilepicker library: dialog browsers that pick a folder or a file by extension.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYPickSDK {
    private static final File ROOT = Environment.getExternalStorageDirectory();
    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    //对话框需要调用方的 Activity 上下文，所以每次按上下文新建
    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public void choseFolder(OnFolderListener listener) {
        browse(ROOT, null, listener, null);
    }

    //只能单选：点中一个文件即返回；max 与第三个参数在此版本中不使用
    public void choseFile(String ext, int max, boolean flag, OnPickListener listener) {
        browse(ROOT, "." + ext.toLowerCase(), null, listener);
    }

    //列出子文件夹（选文件时再加上匹配扩展名的文件），“..”返回上一级但不超出存储根目录
    private void browse(final File dir, final String ext, final OnFolderListener folderListener, final OnPickListener pickListener) {
        final List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (!dir.equals(ROOT) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    entries.add(file);
                    names.add(file.getName() + "/");
                } else if (ext != null && file.getName().toLowerCase().endsWith(ext)) {
                    entries.add(file);
                    names.add(file.getName());
                }
            }
        }
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(dir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = entries.get(which);
                        if (file.isDirectory()) {
                            browse(file, ext, folderListener, pickListener);
                        } else {
                            List<String> paths = new ArrayList<>();
                            paths.add(file.getAbsolutePath());
                            pickListener.result(true, "", paths);
                        }
                    }
                })
                .setNegativeButton("取消", cancel)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (folderListener != null) {
                            folderListener.result(false, "取消", null);
                        } else {
                            pickListener.result(false, "取消", null);
                        }
                    }
                });
        if (folderListener != null) {
            builder.setPositiveButton("选择此文件夹", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    folderListener.result(true, "", dir.getAbsolutePath());
                }
            });
        }
        builder.show();
    }

    public interface OnFolderListener {
        void result(boolean ok, String error, String path);
    }

    public interface OnPickListener {
        void result(boolean ok, String error, List<String> filePath);
    }
}
