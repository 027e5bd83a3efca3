package com.lin.xiahsautotask.Bean;

/**
 * 浮窗大小设置已改变，按新设置刷新浮窗
 */
public class ChangViewBean {
}
