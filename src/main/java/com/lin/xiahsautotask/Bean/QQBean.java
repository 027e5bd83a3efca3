package com.lin.xiahsautotask.Bean;

/**
 * SettingFragment 的 QQ 列表元素
 */
public class QQBean {
}
