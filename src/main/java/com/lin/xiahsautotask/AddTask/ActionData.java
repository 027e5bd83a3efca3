package com.lin.xiahsautotask.AddTask;

/**
 * 编辑中的自动化的共享数据
 */
public class ActionData {
    //正在新建/编辑的自动化ID，新动作的 autoID 取自这里
    public static String mNowAddAutoID;
}
