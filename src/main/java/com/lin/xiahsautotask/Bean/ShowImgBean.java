/*
 * Immutable value carrying an image path and an isGif flag; both are set once in the constructor
 * and only read afterwards.
 */
package com.lin.xiahsautotask.Bean;

/**
 * 弹窗显示一张图片
 */
public class ShowImgBean {

    private boolean isGif;
    private String imgPath;

    public ShowImgBean(boolean isGif, String imgPath) {
        this.isGif = isGif;
        this.imgPath = imgPath;
    }

    public boolean isGif() {
        return isGif;
    }

    public String getImgPath() {
        return imgPath;
    }
}
