// Stand-in for the private OpenCV helper: template matching by normalised cross-correlation on greyscale, in plain Java.
package org.opencv.SDK;

import android.graphics.Bitmap;

import org.opencv.core.FastResultBean;

/**
 * Reduces both bitmaps to 0.299/0.587/0.114 luminance arrays, then, when a power-of-two factor f
 * keeps the longer screen side at least 200 and the shorter template side at least 8 after
 * division, searches f×f block-averaged copies first and rescans full resolution only within f
 * pixels of that hit; search keeps the first offset with the highest zero-mean normalised
 * cross-correlation.
 */
public class OpenCVUtils {

    /**
     * 在 screen 中找与 template 最相似的位置：返回左上角、模板大小和相似度（0–100，保留一位小数）；
     * 任一图为空或模板比截图大时返回 null。大图先按同一整数倍缩小做全图粗搜，再在原图上围绕粗搜结果细搜。
     */
    public static FastResultBean findOneTarget(Bitmap screen, Bitmap template) {
        if (screen == null || template == null) {
            return null;
        }
        int sw = screen.getWidth();
        int sh = screen.getHeight();
        int tw = template.getWidth();
        int th = template.getHeight();
        if (tw == 0 || th == 0 || tw > sw || th > sh) {
            return null;
        }
        float[] s = grey(screen);
        float[] t = grey(template);
        int x0 = 0, y0 = 0, x1 = sw - tw, y1 = sh - th;
        int f = 1;
        while (Math.max(sw, sh) / (f * 2) >= 200 && Math.min(tw, th) / (f * 2) >= 8) {
            f *= 2;
        }
        if (f > 1) {
            int csw = sw / f, csh = sh / f, ctw = tw / f, cth = th / f;
            double[] coarse = search(shrink(s, sw, csw, csh, f), csw, shrink(t, tw, ctw, cth, f), ctw, cth,
                    0, 0, csw - ctw, csh - cth);
            int cx = (int) coarse[1] * f;
            int cy = (int) coarse[2] * f;
            x0 = Math.max(0, cx - f);
            y0 = Math.max(0, cy - f);
            x1 = Math.min(x1, cx + f);
            y1 = Math.min(y1, cy + f);
        }
        double[] best = search(s, sw, t, tw, th, x0, y0, x1, y1);
        FastResultBean bean = new FastResultBean();
        bean.setX((int) best[1]);
        bean.setY((int) best[2]);
        bean.setWidth(tw);
        bean.setHeight(th);
        bean.setLikeNum(Math.round(Math.max(0, best[0]) * 1000) / 10.0);
        return bean;
    }

    //返回 {最高相关系数, x, y}；区域无明暗变化时相关系数按 0 计
    private static double[] search(float[] s, int sw, float[] t, int tw, int th, int x0, int y0, int x1, int y1) {
        int n = tw * th;
        double mean = 0;
        for (float v : t) {
            mean += v;
        }
        mean /= n;
        float[] tz = new float[n];
        double tNorm = 0;
        for (int i = 0; i < n; i++) {
            tz[i] = (float) (t[i] - mean);
            tNorm += tz[i] * tz[i];
        }
        double[] best = {-2, x0, y0};
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                double sum = 0, sum2 = 0, cross = 0;
                for (int j = 0; j < th; j++) {
                    int row = (y + j) * sw + x;
                    int trow = j * tw;
                    for (int i = 0; i < tw; i++) {
                        float v = s[row + i];
                        sum += v;
                        sum2 += v * v;
                        cross += v * tz[trow + i];
                    }
                }
                double den = Math.sqrt(tNorm * (sum2 - sum * sum / n));
                double score = den > 1e-6 ? cross / den : 0;
                if (score > best[0]) {
                    best[0] = score;
                    best[1] = x;
                    best[2] = y;
                }
            }
        }
        return best;
    }

    private static float[] grey(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] out = new float[w * h];
        for (int i = 0; i < out.length; i++) {
            int p = pixels[i];
            out[i] = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000f;
        }
        return out;
    }

    //按 f×f 块取平均缩小
    private static float[] shrink(float[] src, int srcW, int w, int h, int f) {
        float[] out = new float[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                for (int j = 0; j < f; j++) {
                    int row = (y * f + j) * srcW + x * f;
                    for (int i = 0; i < f; i++) {
                        sum += src[row + i];
                    }
                }
                out[y * w + x] = sum / (f * f);
            }
        }
        return out;
    }
}
