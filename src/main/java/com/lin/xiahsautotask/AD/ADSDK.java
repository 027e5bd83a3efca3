package com.lin.xiahsautotask.AD;

import android.content.Context;

/**
 * Stand-in for the private ad SDK: this build shows no ads. It only keeps the web host of the
 * agreement pages and the channel version string the callers read.
 */
public class ADSDK {
    public static String HOST = "http://localhost";
    public static String nowCheckVersion = "";

    private static final ADSDK ourInstance = new ADSDK();
    private Context mContext;

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
        mContext = context;
    }

    //没有广告，立即回调成功
    public void freshAD(OnADFinishListener listener) {
        listener.result(true);
    }

    public interface OnADFinishListener {
        void result(boolean isSucess);
    }
}
