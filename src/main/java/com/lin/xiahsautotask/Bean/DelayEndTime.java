/*
 * Immutable event holding a countdown split into hours, minutes and seconds, stored as given with
 * no range check, so 0:90:0 stays 90 minutes.
 */
package com.lin.xiahsautotask.Bean;

/**
 * 在 hour 小时 min 分 second 秒后停止当前自动化
 */
public class DelayEndTime {

    private int hour;
    private int min;
    private int second;

    public DelayEndTime(int hour, int min, int second) {
        this.hour = hour;
        this.min = min;
        this.second = second;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSecond() {
        return second;
    }
}
