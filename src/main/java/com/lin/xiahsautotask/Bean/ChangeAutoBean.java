/*
 * Event object carrying one flag that is set at construction.
 */
package com.lin.xiahsautotask.Bean;

/**
 * 自动化列表有变化（增、删、改）
 */
public class ChangeAutoBean {

    private boolean change;

    public ChangeAutoBean(boolean change) {
        this.change = change;
    }
}
