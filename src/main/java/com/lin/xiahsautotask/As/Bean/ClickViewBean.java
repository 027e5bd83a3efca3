/*
 * Tap position in pixels, which ActionAsSDK posts through EventBus once a tap gesture is
 * dispatched.
 */
package com.lin.xiahsautotask.As.Bean;

/**
 * 在 (x, y) 显示点击标记
 */
public class ClickViewBean {

    private int x;
    private int y;

    public ClickViewBean(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
