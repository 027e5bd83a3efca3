/*
 * Event that carries text for the clipboard, posted through EventBus by
 * ActionNormalSDK.setCopyText.
 */
package com.lin.xiahsautotask.As.Bean;

/**
 * 把 text 放到剪贴板
 */
public class SetCopyText {

    private String text;

    public SetCopyText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
