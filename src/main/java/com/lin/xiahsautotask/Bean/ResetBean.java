package com.lin.xiahsautotask.Bean;

/**
 * ID 已重置，提示用户重启 APP
 */
public class ResetBean {
}
