/*
 * Draws a swipe trajectory as a semi-transparent stroke with round caps and joins; setPath swaps
 * in a new path and asks for a redraw.
 */
package com.lin.xiahsautotask.As.AsCore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 悬浮显示滑动手势的轨迹
 */
public class PathView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;

    public PathView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.argb(180, 255, 64, 129));
        // Width is 6 dp in pixels, for example 18 px at density 3.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPath(Path path) {
        // The path is kept by reference, and a null path leaves the view blank in onDraw.
        mPath = path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
