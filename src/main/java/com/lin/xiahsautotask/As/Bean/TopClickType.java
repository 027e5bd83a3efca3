/*
 * Values used as the command field of TopClickTypeBean.
 */
package com.lin.xiahsautotask.As.Bean;

/**
 * 运行中浮窗的操作：暂停、继续、退出、显示提示
 */
public enum TopClickType {
    PAUSE, RESUME, EXIT, SHOW
}
