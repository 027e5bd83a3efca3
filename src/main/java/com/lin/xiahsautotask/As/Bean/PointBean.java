/*
 * Immutable screen point in pixels, used as the vertices of swipe paths in ActionAsSDK.
 */
package com.lin.xiahsautotask.As.Bean;

/**
 * 屏幕上的一个点（像素）
 */
public class PointBean {

    private int x;
    private int y;

    public PointBean(int x, int y) {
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
