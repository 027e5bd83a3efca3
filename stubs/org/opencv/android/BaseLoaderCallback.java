// Stand-in for OpenCV's Android loader API (pure Java here): base callback that logs a failed load.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

    //上下文只为兼容构造方式，此版本不需要
    public BaseLoaderCallback(Context context) {
    }

    @Override
    public void onManagerConnected(int status) {
        Log.e("OpenCVLoader", "OpenCV 加载失败，状态：" + status);
    }
}
