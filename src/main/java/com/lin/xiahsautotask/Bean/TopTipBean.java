/*
 * Immutable holder for one tip string, set by the constructor and read through getTip.
 */
package com.lin.xiahsautotask.Bean;

/**
 * 运行中的提示文字
 */
public class TopTipBean {

    private String tip;

    public TopTipBean(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
