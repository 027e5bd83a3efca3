/*
 * Static feedback helpers. Three vibration entry points share one vibrate routine. A single
 * looping MediaPlayer is kept in a static field, so playMusic and stopPlayMusic can start and
 * release it from anywhere.
 */
package com.lin.xiahsautotask.Util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class ClickUtils {
    private static MediaPlayer mMediaPlayer;

    //点击反馈：很短的震动
    public static void Click(Context context) {
        vibrate(context, 30);
    }

    public static void onlyVibrate(Context context) {
        vibrate(context, 60);
    }

    //震动 seconds 秒
    public static void vibrary(Context context, int seconds) {
        // The multiplication is done as long so large values do not overflow int; 0 or negative
        // seconds give no vibration.
        vibrate(context, seconds * 1000L);
    }

    private static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || ms <= 0) {
            return;
        }
        // VibrationEffect exists only from Android O; older versions take the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }

    //循环播放音乐，path 为文件路径或 content:// Uri
    public static void playMusic(Context context, String path) {
        // Releases any earlier player first, so at most one track loops at a time.
        stopPlayMusic();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(context, Uri.parse(path));
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a player that failed in setDataSource or prepare, and clears the field.
            stopPlayMusic();
        }
    }

    public static void stopPlayMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
