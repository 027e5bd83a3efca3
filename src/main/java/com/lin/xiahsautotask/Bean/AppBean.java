package com.lin.xiahsautotask.Bean;

/**
 * 应用列表（List<AppBean>）的元素
 */
public class AppBean {
}
