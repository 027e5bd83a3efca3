/*
 * Typed getters and setters over one private SharedPreferences file. Each pair shares a string key
 * and a default that applies until the first write. Every setter goes through putBoolean or
 * putInt, which commit synchronously, so the value is saved before the setter returns. The last
 * two methods read no preferences: one hands back NoticUtil's map and the other builds an empty
 * one.
 */
package com.lin.xiahsautotask.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lin.xiahsautotask.AddTask.NoticUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有设置项，保存在 SharedPreferences 文件 "DataUtil_1" 中（TaskFloatEnum 也直接使用这个文件）。
 */
public class DataUtil {
    /**
     * Values are looked up only under this name, so renaming it would make every setting fall back
     * to its default.
     */
    private static final String FILE_NAME = "DataUtil_1";

    private static SharedPreferences sp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // commit writes on the calling thread before returning, unlike apply.
        sp(context).edit().putBoolean(key, value).commit();
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    //第一次进入：协议提示
    public static boolean getFisrtTip(Context context) {
        // Defaults to true, so a fresh install counts as a first visit until false is stored.
        return sp(context).getBoolean("FisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        putBoolean(context, "FisrtTip", value);
    }

    //第一次进入：初始化数据
    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        putBoolean(context, "FisrtData", value);
    }

    //添加动作的提示是否已关闭
    public static boolean getAddTip(Context context) {
        // Defaults to false, so the tip counts as open until true is stored.
        return sp(context).getBoolean("AddTip", false);
    }

    public static void setAddTip(Context context, boolean value) {
        putBoolean(context, "AddTip", value);
    }

    public static boolean getShowFloatButton(Context context) {
        return sp(context).getBoolean("ShowFloatButton", false);
    }

    public static void setShowFloatButton(Context context, boolean value) {
        putBoolean(context, "ShowFloatButton", value);
    }

    //执行自动化时隐藏悬浮按钮
    public static boolean getHideFloat(Context context) {
        return sp(context).getBoolean("HideFloat", true);
    }

    public static void setHideFloat(Context context, boolean value) {
        putBoolean(context, "HideFloat", value);
    }

    //暂停浮窗的位置（px）
    public static int getPauseLayoutX(Context context) {
        // The default position is x 0, y 200 px until a moved position is saved.
        return sp(context).getInt("PauseLayoutX", 0);
    }

    public static void setPauseLayoutX(Context context, int value) {
        putInt(context, "PauseLayoutX", value);
    }

    public static int getPauseLayoutY(Context context) {
        return sp(context).getInt("PauseLayoutY", 200);
    }

    public static void setPauseLayoutY(Context context, int value) {
        putInt(context, "PauseLayoutY", value);
    }

    //结束后返回编辑
    public static boolean getAutoBackEdit(Context context) {
        return sp(context).getBoolean("AutoBackEdit", true);
    }

    public static void setAutoBackEdit(Context context, boolean value) {
        putBoolean(context, "AutoBackEdit", value);
    }

    //锁屏停止自动化
    public static boolean getLockStop(Context context) {
        return sp(context).getBoolean("LockStop", false);
    }

    public static void setLockStop(Context context, boolean value) {
        putBoolean(context, "LockStop", value);
    }

    //悬浮按钮大小 0-100
    public static int getFloatPoint(Context context) {
        // The default of 50 is the middle of the range.
        return sp(context).getInt("FloatPoint", 50);
    }

    public static void setFloatPoint(Context context, int value) {
        putInt(context, "FloatPoint", value);
    }

    //运行提示：0 不提示，1 浮窗提示，2 Toast 提示
    public static int getRunTip(Context context) {
        // The default of 1 selects the floating-window tip.
        return sp(context).getInt("RunTip", 1);
    }

    public static void setRunTip(Context context, int value) {
        putInt(context, "RunTip", value);
    }

    //显示点击位置
    public static boolean getClickView(Context context) {
        return sp(context).getBoolean("ClickView", false);
    }

    public static void setClickView(Context context, boolean value) {
        putBoolean(context, "ClickView", value);
    }

    //通知文字触发的自动化：关键字 -> autoID
    public static Map<String, String> getNoticTextAutoList() {
        // Returns whatever NoticUtil.getNoticSet gives, with no copy made here.
        return NoticUtil.getNoticSet();
    }

    //屏幕文字触发的自动化：没有任何触发类型是屏幕文字，所以永远为空
    public static Map<String, String> getScreenTextAutoList() {
        // A new empty HashMap on each call, so a caller that adds to it does not affect later
        // calls.
        return new HashMap<>();
    }
}
