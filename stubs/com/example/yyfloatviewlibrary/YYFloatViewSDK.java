// Stand-in for the private floating-window library: creates and manages overlay windows by tag through WindowManager.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static final YYFloatViewSDK sInstance = new YYFloatViewSDK();
    private final Map<String, YYFloatView> mViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return sInstance;
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    public void destroy(String tag) {
        YYFloatView view = mViews.remove(tag);
        if (view != null) {
            view.hide();
            view.removeAllViews();
        }
    }

    //返回窗口里的内容 View，没有该窗口时为 null
    public View getView(String tag) {
        YYFloatView view = mViews.get(tag);
        return view == null ? null : view.getContent();
    }

    public void show(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.show();
        }
    }

    public void showCenter(String tag, int x, int y) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.moveCenter(x, y);
            view.show();
        }
    }

    public void updateView(String tag, View content) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.setContent(content);
            view.show();
        }
    }

    public void hide(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.hide();
        }
    }

    public void updateSizeAndshow(String tag, int width, int height) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.setSize(width, height);
            view.show();
        }
    }

    public class Builder {
        private final Context mContext;
        private String mTag;
        private int mStartX;
        private int mStartY;
        private int mCenterX;
        private int mCenterY;
        private int mWidth;
        private int mHeight;
        private YYFloatView.FloatType mFloatType = YYFloatView.FloatType.Stop;
        private View mView;
        private int mShowDuration;
        private YYFloatView.OnMoveListener mOnMoveListener;
        private YYFloatView.OnViewClickListener mOnViewClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int startX) {
            mStartX = startX;
            return this;
        }

        public Builder setStartY(int startY) {
            mStartY = startY;
            return this;
        }

        public Builder setCenterX(int centerX) {
            mCenterX = centerX;
            return this;
        }

        public Builder setCenterY(int centerY) {
            mCenterY = centerY;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType floatType) {
            mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setShowDuration(int showDuration) {
            mShowDuration = showDuration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener listener) {
            mOnMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener listener) {
            mOnViewClickListener = listener;
            return this;
        }

        //同名窗口先销毁再新建并显示；设置了中心点（非 0）时按中心定位，否则按左上角
        public void build() {
            destroy(mTag);
            YYFloatView view = new YYFloatView(mContext, mTag, mFloatType, mShowDuration, mOnMoveListener, mOnViewClickListener);
            view.setSize(mWidth, mHeight);
            view.setContent(mView);
            mViews.put(mTag, view);
            if (mCenterX != 0 || mCenterY != 0) {
                view.moveCenter(mCenterX, mCenterY);
            } else {
                view.mParams.x = mStartX;
                view.mParams.y = mStartY;
            }
            view.show();
        }
    }
}
