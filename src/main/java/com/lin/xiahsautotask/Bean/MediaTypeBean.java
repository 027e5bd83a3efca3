/*
 * Immutable event naming one media command; the enum constants are used exactly as declared.
 */
package com.lin.xiahsautotask.Bean;

/**
 * 音乐控制
 */
public class MediaTypeBean {

    public enum MediaType {
        paly, pause, next, pre, volume_up, volume_down
    }

    private MediaType mediaType;

    public MediaTypeBean(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
