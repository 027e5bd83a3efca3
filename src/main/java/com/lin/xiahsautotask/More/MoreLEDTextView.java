package com.lin.xiahsautotask.More;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its text as a dot-matrix LED board: the text is rendered into a bitmap ROWS pixels high and
 * every lit pixel becomes one dot. The measured size is the full board, wider than the parent for
 * long text, so MoreSuperMarqueeView can scroll across it.
 */
public class MoreLEDTextView extends View {

    private static final int ROWS = 16;
    private String mText = "";
    private boolean[][] mDots = new boolean[ROWS][0];
    private int mLedColor = Color.RED;
    private int mTextSize = 50;
    private int mRadius;
    private int mSpace;
    private String mLedType = "1";
    private Drawable mLedDrawable;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    public MoreLEDTextView(Context context) {
        super(context);
    }

    public MoreLEDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        Paint paint = new Paint();
        paint.setTextSize(ROWS);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Scales the font so ascent to descent fills exactly ROWS pixels.
        paint.setTextSize(ROWS * ROWS / (fm.descent - fm.ascent));
        int columns = (int) Math.ceil(paint.measureText(mText));
        mDots = new boolean[ROWS][columns];
        if (columns > 0) {
            Bitmap bitmap = Bitmap.createBitmap(columns, ROWS, Bitmap.Config.ALPHA_8);
            new Canvas(bitmap).drawText(mText, 0, -paint.getFontMetrics().ascent, paint);
            for (int r = 0; r < ROWS; r++) {
                for (int c = 0; c < columns; c++) {
                    mDots[r][c] = Color.alpha(bitmap.getPixel(c, r)) >= 128;
                }
            }
            bitmap.recycle();
        }
        requestLayout();
        invalidate();
    }

    public void setLedColor(int color) {
        mLedColor = color;
        invalidate();
    }

    /**
     * Progress 0-100 maps to a dot of 2 dp to 22 dp.
     */
    public void setLedTextSize(int progress) {
        mTextSize = progress;
        requestLayout();
        invalidate();
    }

    /**
     * Corner rounding of square dots in percent: 0 square, 100 round.
     */
    public void setLedRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    /**
     * Gap between dots in pixels.
     */
    public void setLedSpace(int space) {
        mSpace = space;
        requestLayout();
        invalidate();
    }

    /**
     * "1" round dots, "2" square dots, "3" the drawable from setLedLightDrawable.
     */
    public void setLedType(String type) {
        mLedType = type;
        invalidate();
    }

    public void setLedLightDrawable(Drawable drawable) {
        mLedDrawable = drawable;
        invalidate();
    }

    private int getDotSize() {
        return Math.round(getResources().getDisplayMetrics().density * (2 + 20 * mTextSize / 100f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's limits are ignored on purpose: the marquee scrolls over the whole board.
        int step = getDotSize() + mSpace;
        setMeasuredDimension(mDots[0].length * step, ROWS * step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dot = getDotSize();
        int step = dot + mSpace;
        float corner = dot / 2f * mRadius / 100f;
        mPaint.setColor(mLedColor);
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < mDots[r].length; c++) {
                if (!mDots[r][c]) {
                    continue;
                }
                int x = c * step;
                int y = r * step;
                if ("3".equals(mLedType) && mLedDrawable != null) {
                    mLedDrawable.setBounds(x, y, x + dot, y + dot);
                    mLedDrawable.draw(canvas);
                } else if ("2".equals(mLedType)) {
                    mRectF.set(x, y, x + dot, y + dot);
                    canvas.drawRoundRect(mRectF, corner, corner, mPaint);
                } else {
                    canvas.drawCircle(x + dot / 2f, y + dot / 2f, dot / 2f, mPaint);
                }
            }
        }
    }
}
