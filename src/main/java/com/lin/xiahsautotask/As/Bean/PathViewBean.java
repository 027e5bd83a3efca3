/*
 * Holds a swipe path for drawing; ActionAsSDK passes in a copy of the dispatched path.
 */
package com.lin.xiahsautotask.As.Bean;

import android.graphics.Path;

/**
 * 显示滑动轨迹
 */
public class PathViewBean {

    private Path path;

    public PathViewBean(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }
}
