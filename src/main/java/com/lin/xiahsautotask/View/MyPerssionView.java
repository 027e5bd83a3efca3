/*
 * A horizontal row with a name label that takes the remaining width and a status label at the
 * right. showType sets the status text and colour and remembers the state, and a click anywhere on
 * the row reports that remembered state to the listener.
 */
package com.lin.xiahsautotask.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lin.xiahsautotask.Util.DpUtil;

/**
 * 权限行：左边名称（android:text），右边状态。点击时回调当前状态。
 */
public class MyPerssionView extends LinearLayout {
    /**
     * Namespace used to read the standard android:text attribute straight from the AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private TextView mState;
    /**
     * Starts as NORMAL, so a click before any showType call reports NORMAL.
     */
    private ShowType mType = ShowType.NORMAL;
    private onItemClickListener mOnItemClickListener;

    /**
     * The only constructor is the XML-inflation one, and attrs must be non-null because it is read
     * directly.
     */
    public MyPerssionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DpUtil.dip2px(context, 15);
        setPadding(pad, pad, pad, pad);

        TextView name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(Color.BLACK);
        // A @string reference resolves through getString, and a literal is used as is. Without
        // android:text the label stays empty.
        int res = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        name.setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(ANDROID_NS, "text"));
        // Width 0 with weight 1 lets the name fill whatever the status label leaves.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mState = new TextView(context);
        mState.setTextSize(14);
        mState.setTextColor(Color.GRAY);
        addView(mState);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mType);
                }
            }
        });
    }

    public void showType(ShowType type) {
        mType = type;
        // YES and NO set their own text. NORMAL keeps whatever text is already there and only
        // turns it gray.
        switch (type) {
            case YES:
                mState.setText("已开启");
                mState.setTextColor(Color.parseColor("#4CAF50"));
                break;
            case NO:
                mState.setText("未开启");
                mState.setTextColor(Color.parseColor("#F44336"));
                break;
            default:
                mState.setTextColor(Color.GRAY);
                break;
        }
    }

    //NORMAL 状态，显示给定的文字
    public void setNorMalName(String name) {
        // The text is set here because showType's NORMAL branch never changes it.
        mState.setText(name);
        showType(ShowType.NORMAL);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public enum ShowType {
        YES, NO, NORMAL
    }

    public interface onItemClickListener {
        void onItemClick(ShowType type);
    }
}
