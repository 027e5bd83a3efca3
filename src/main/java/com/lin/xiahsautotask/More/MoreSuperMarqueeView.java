/*
 * Scrolls its first child across or through the container by reposting itself as a Runnable. Each
 * run() shifts the scroll offset by moveWidth pixels in the chosen direction, wraps the child to
 * the far side once it has left the view, and schedules the next run 5 ms later. startScroll and
 * stopScroll switch the loop on and off through isStop and the pending callback. setDirect changes
 * the direction and then restarts the loop. The layout must hold at least one child, because
 * onLayout and run() read getChildAt(0) without a check.
 */
package com.lin.xiahsautotask.More;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MoreSuperMarqueeView extends RelativeLayout implements Runnable {

    private static final String TAG = "SuperMarqueeView";
    /**
     * Internal direction codes, separate from DirectEnum's order and from the 0–4 codes the
     * activities store. setDirect is the only place that maps DirectEnum onto them.
     */
    private static final int Direct_Stop = 0;
    private static final int Direct_UP = 1;
    private static final int Direct_Down = 2;
    private static final int Direct_Left = 3;
    private static final int Direct_Right = 4;
    private int currentScrollX;// 当前滚动的位置
    /**
     * While this is true, run() returns without reposting, which ends the loop.
     */
    private boolean isStop = false;
    /**
     * Pixels moved per tick. setSpeed replaces it directly, so a speed of 0 keeps ticking without
     * moving.
     */
    private int moveWidth = 10;
    private int currentScrollY;
    int speed = 0;
    private int scrollOrientation = Direct_Stop;

    public enum DirectEnum {
        Stop, Up, Down, Left, Right;
    }

    public MoreSuperMarqueeView(Context context) {
        super(context);
    }

    public MoreSuperMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views inflated from XML start ticking at once with orientation Stop, so ticks do nothing
        // until setDirect is called. The one-argument constructor does not start the loop.
        startScroll();
    }

    /**
     * After each layout the first child gets fresh WRAP_CONTENT params centred in the parent.
     * Vertical directions add ALIGN_PARENT_TOP and horizontal ones add ALIGN_PARENT_LEFT, and
     * scrolling moves the child from there.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View firstChild = getChildAt(0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        switch (scrollOrientation) {
            case Direct_Stop:
                layoutParams.addRule(CENTER_IN_PARENT);
                break;
            case Direct_UP:
                layoutParams.addRule(ALIGN_PARENT_TOP);
                break;
            case Direct_Down:
                layoutParams.addRule(ALIGN_PARENT_TOP);
                break;
            case Direct_Left:
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                break;
            case Direct_Right:
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                break;
        }
        firstChild.setLayoutParams(layoutParams);
    }

    @Override
    public void run() {

        if (isStop) {
            return;
        }
        switch (scrollOrientation) {
            case Direct_Stop:
                break;
            case Direct_UP:
                // Up: a positive scrollY moves content upward. With a child height of 100, a view
                // height of 400 and a step of 10, scrollY reaches 100 after ten ticks. The child
                // is then fully above the top, so the offset jumps to -400 and the child re-enters
                // from the bottom.
                scrollTo(0, currentScrollY += moveWidth);
                if (getScrollY() >= getChildAt(0).getHeight()) {
                    scrollTo(0, -getHeight());
                    currentScrollY = -getHeight();
                }
                break;
            case Direct_Down:
                // Down: once scrollY reaches -getHeight() the child is below the bottom edge. The
                // next tick resumes from the child's height minus the step, just above the top.
                scrollTo(0, currentScrollY -= moveWidth);
                if (getScrollY() <= -getHeight()) {
                    scrollTo(0, getHeight());
                    currentScrollY = getChildAt(0).getHeight();
                }
                break;
            case Direct_Left:
                // Left: past the child's width the offset restarts at -getWidth(), so on the next
                // tick the child re-enters from the right edge.
                scrollTo(currentScrollX += moveWidth, 0);
                if (getScrollX() >= getChildAt(0).getWidth()) {
                    scrollTo(getWidth(), 0);
                    currentScrollX = -getWidth();
                }
                break;
            case Direct_Right:
                // Right: once scrollX reaches -getWidth() the child has left on the right. The
                // next tick resumes from the child's width minus the step, just off the left edge.
                scrollTo(currentScrollX -= moveWidth, 0);
                if (getScrollX() <= -getWidth()) {
                    scrollTo(-(getWidth() + getChildAt(0).getWidth()), 0);
                    currentScrollX = getChildAt(0).getWidth();
                }
                break;

        }
        // Reposts even for Stop, so the loop runs until stopScroll. The interval is fixed by
        // getRealSpeed; speed only changes the step.
        postDelayed(this, getRealSpeed());
    }

    public void startScroll() {
        isStop = false;
        // Removing the callback first leaves exactly one pending tick, so repeated starts do not
        // multiply the scroll rate.
        this.removeCallbacks(this);
        post(this);
    }

    /**
     * Ends the loop and centres the child horizontally with y at 0. With a 1000 px view and a 400
     * px child it scrolls to x = -300, leaving 300 px on each side. currentScrollX restarts at 0,
     * so a later horizontal run starts from offset 0. The try block covers the no-child case,
     * where getChildAt(0) is null.
     */
    public void stopScroll() {
        try {
            currentScrollX = 0;
            isStop = true;
            this.removeCallbacks(this);

            View firstChild = getChildAt(0);
            int itemWidth = firstChild.getWidth();
            scrollTo(-((getWidth() - itemWidth) / 2), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpeed(int s) {
        moveWidth = s;
    }

    /**
     * Every call stops and restarts the loop, which resets the horizontal offset and clears
     * isStop. Choosing Stop here leaves a running loop whose ticks do nothing.
     */
    public void setDirect(DirectEnum direct) {
        switch (direct) {
            case Stop:
                scrollOrientation = Direct_Stop;
                break;
            case Up:
                scrollOrientation = Direct_UP;
                break;
            case Down:
                scrollOrientation = Direct_Down;
                break;
            case Left:
                scrollOrientation = Direct_Left;
                break;
            case Right:
                scrollOrientation = Direct_Right;
                break;
        }
        stopScroll();
        startScroll();
    }

    private int getRealSpeed() {
        return 5;
    }
}
