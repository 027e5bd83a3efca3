/*
 * Immutable result of a text search: the node's screen bounds plus a click point.
 */
package com.lin.xiahsautotask.As.Bean;

/**
 * 屏幕上找到的一段文字：所在区域和点击位置
 */
public class TextBean {

    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * In ActionAsSDK.findTargetText the click point is the center of the bounds, so bounds 100,200
     * to 300,260 give (200, 230).
     */
    private int clickX;
    private int clickY;
    /**
     * The node's text, or its content description when it has no text.
     */
    private String text;

    public TextBean(int left, int top, int right, int bottom, int clickX, int clickY, String text) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.clickX = clickX;
        this.clickY = clickY;
        this.text = text;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }

    public String getText() {
        return text;
    }
}
