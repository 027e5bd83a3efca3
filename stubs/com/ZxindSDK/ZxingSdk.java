// Stand-in for the private zxing wrapper: decodes a QR/bar code from a screen capture with zxing core.
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;

import java.util.Collections;

public class ZxingSdk {
    private static ZxingSdk sInstance;
    private final Context mContext;

    private ZxingSdk(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ZxingSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ZxingSdk(context);
        }
        return sInstance;
    }

    //截屏后识别；截屏失败或没有码时回调 null。第一个参数在此版本中不使用
    public void startScan(boolean flag, final OnZxingResultListener listener) {
        YYScreenCutSDK.getInstance().cutFull(mContext, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuccess, Bitmap bitmap) {
                listener.result(isSuccess ? decode(bitmap) : null);
            }
        });
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public interface OnZxingResultListener {
        void result(String result);
    }
}
