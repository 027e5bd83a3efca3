// Stand-in for the private yyviewsdk UI library: a title bar view (back "返回", title = android:text, menu = android:hint).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    private final OnClickListener mClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            if (v == mBack) {
                mListener.onBackClick(v);
            } else if (v == mTitle) {
                mListener.onTitleClick(v);
            } else {
                mListener.onMenuClick(v);
            }
        }
    };

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setMinimumHeight(dp(48));
        //左右两侧等宽，标题居中；没有 android:hint 时不显示菜单
        mBack = item("返回", 1, Gravity.START | Gravity.CENTER_VERTICAL);
        mTitle = item(readAttr(context, attrs, "text"), 3, Gravity.CENTER);
        mTitle.setTextSize(18);
        mMenu = item(readAttr(context, attrs, "hint"), 1, Gravity.END | Gravity.CENTER_VERTICAL);
        if (TextUtils.isEmpty(mMenu.getText())) {
            mMenu.setVisibility(INVISIBLE);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private TextView item(String text, float weight, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(gravity);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setOnClickListener(mClick);
        addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        return tv;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    //读取布局里的 android:xxx：先按资源引用，再按字面值
    static String readAttr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return "";
        }
        int res = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        String value = res != 0 ? context.getString(res) : attrs.getAttributeValue(ANDROID_NS, name);
        return value == null ? "" : value;
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }
}
