// Stand-in for the private OpenCV helper: a template-match result (top-left, size, similarity in percent).
package org.opencv.core;

/**
 * Plain mutable holder that findOneTarget fills through setters; unset fields stay zero.
 */
public class FastResultBean {
    private int x;
    private int y;
    private int width;
    private int height;
    private double likeNum;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(double likeNum) {
        this.likeNum = likeNum;
    }
}
