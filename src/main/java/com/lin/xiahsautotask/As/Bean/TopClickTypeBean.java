/*
 * Pairs a TopClickType command with a message string; nothing here checks or requires the message
 * for any command.
 */
package com.lin.xiahsautotask.As.Bean;

public class TopClickTypeBean {

    private TopClickType topClickType;
    private String msg;

    public TopClickTypeBean(TopClickType topClickType, String msg) {
        this.topClickType = topClickType;
        this.msg = msg;
    }

    public TopClickType getTopClickType() {
        return topClickType;
    }

    public String getMsg() {
        return msg;
    }
}
