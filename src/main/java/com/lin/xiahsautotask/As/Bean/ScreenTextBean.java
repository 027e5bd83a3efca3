/*
 * Immutable holder for one piece of on-screen text.
 */
package com.lin.xiahsautotask.As.Bean;

/**
 * 屏幕上出现的文字
 */
public class ScreenTextBean {

    private String text;

    public ScreenTextBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
