// Stand-in for the private yyviewsdk UI library: a settings row (name = android:text, detail = android:hint).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        TextView name = new TextView(context);
        name.setText(TitleBarView.readAttr(context, attrs, "text"));
        name.setTextSize(16);
        addView(name);
        mDetail = new TextView(context);
        mDetail.setTextSize(12);
        mDetail.setTextColor(0xFF888888);
        addView(mDetail);
        setDetail(TitleBarView.readAttr(context, attrs, "hint"));
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
        mDetail.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
    }

    //整行点击回调 onItemClick；此行没有开关，所以 onChecked 不会被调用
    public void setOnItemClickListener(final onItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
    }

    public interface onItemClickListener {
        void onItemClick(View v);

        void onChecked(boolean checked);
    }
}
