/*
 * Static state with no instances. Only isRunning is volatile, so this class gives no cross-thread
 * visibility guarantee for writes to the other fields.
 */
package com.lin.xiahsautotask.As.SDK;

/**
 * 全局运行状态：自动化线程、悬浮暂停窗和动作执行共同读写。
 */
public class SDK {
    //是否正在执行（UI线程与执行线程之间共享）
    public static volatile boolean isRunning;
    public static boolean pause;

    public static int allActionNum;
    public static int nowActionNum;
    public static String nowAutoID;
    public static int repeatTime;

    //跳转（goto）窗口
    public static boolean gotoFlag;
    public static boolean gotoFlagInsign;
    public static int mGotoPositionSrc;
    public static int mGotoPositionDes;

    //内嵌指令
    public static int repeatTimeInsign;
    public static int allActionNumInsign;
    public static int nowActionNumInsign;
}
