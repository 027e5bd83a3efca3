/*
 * Performs system actions that need no accessibility service: launching apps, settings screens and
 * URIs, toggling radios and the torch, ringer mode, volume and brightness, SMS, speech, clipboard
 * and a media query. Launches go through start, which adds FLAG_ACTIVITY_NEW_TASK so they work
 * from a non-activity context and which turns ActivityNotFoundException into false. Speech keeps
 * one shared engine and a list of texts that arrive before it finishes initializing; speakText and
 * onInit coordinate through the instance's monitor.
 */
package com.lin.xiahsautotask.As.SDK;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Pair;

import com.lin.xiahsautotask.As.Bean.SetCopyText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 不需要无障碍的系统动作：打开应用/页面、系统开关、音量亮度、朗读等。
 */
public class ActionNormalSDK {
    /**
     * Created eagerly; the text-to-speech state below is static and shared by all callers.
     */
    private static final ActionNormalSDK mInstance = new ActionNormalSDK();
    /**
     * Prefix of a custom-scheme deep link; openZfbZxing, openZfbShou and toolZfbCode each append a
     * different ID to it.
     */
    private static final String ZFB_URI = "alipayqr://platformapi/startapp?saId=";

    /**
     * Written by speakText and by onInit on the main thread, hence volatile.
     */
    private static volatile TextToSpeech mTts;
    private static volatile boolean mTtsReady;
    /**
     * Texts requested before the engine is ready; it is touched only inside blocks synchronized on
     * the ActionNormalSDK instance.
     */
    private static final List<String> mPendingTexts = new ArrayList<>();

    public static ActionNormalSDK getInstance() {
        return mInstance;
    }

    public static boolean checkPackName(Context context, String packName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //以新任务启动，目标不存在时返回false
    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static boolean view(Context context, String uri) {
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static Uri packageUri(Context context) {
        // The package: URI for this app, which the overlay and write-settings screens take to open
        // this app's entry.
        return Uri.parse("package:" + context.getPackageName());
    }

    public boolean openAPp(Context context, String packName, boolean restart) {
        // Null when the package is absent or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        if (intent == null) {
            return false;
        }
        if (restart) {
            // CLEAR_TASK together with NEW_TASK clears the app's existing task first, so the app
            // starts again from its launch activity instead of resuming.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return start(context, intent);
    }

    public boolean gotoSelfSettingByPackName(Context context, String packName) {
        return start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packName, null)));
    }

    public boolean gotoSelfSetting(Context context) {
        return gotoSelfSettingByPackName(context, context.getPackageName());
    }

    public boolean talkQQ(Context context, String qq) {
        // qq is appended unescaped as the uin query parameter of the chat deep link.
        return view(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public boolean call(Context context, String number) {
        // ACTION_CALL places the call directly and requires the CALL_PHONE permission; a
        // SecurityException from startActivity is not caught by start.
        return start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public void sendMsg(Context context, String number, String msg) {
        SmsManager sms = SmsManager.getDefault();
        //超过一条短信长度时拆分发送
        if (SmsMessage.calculateLength(msg, false)[0] > 1) {
            // No sent or delivery intents are passed, so the outcome of sending is not reported
            // back.
            sms.sendMultipartTextMessage(number, null, sms.divideMessage(msg), null, null);
        } else {
            sms.sendTextMessage(number, null, msg, null, null);
        }
    }

    public boolean openUrlScheme(Context context, String url) {
        return view(context, url);
    }

    public boolean openIntent(Context context, String action) {
        // action is used as it is, with no data, extras or package.
        return start(context, new Intent(action));
    }

    public boolean openWeb(Context context, String url) {
        // Text without a scheme separator gets the http scheme prepended.
        return view(context, url.contains("://") ? url : "http://" + url);
    }

    //微信扫一扫
    public boolean toolWxZxing(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            return false;
        }
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        // CLEAR_TOP reuses the launch activity if it is already in the task instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return start(context, intent);
    }

    //支付宝扫一扫
    public boolean openZfbZxing(Context context) {
        return view(context, ZFB_URI + "10000007");
    }

    //支付宝收款
    public boolean openZfbShou(Context context) {
        return view(context, ZFB_URI + "20000123");
    }

    //支付宝付款码
    public boolean toolZfbCode(Context context) {
        return view(context, ZFB_URI + "20000056");
    }

    public void controlWifi(Context context, boolean open) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //Android 10 起普通应用无法直接开关WiFi，改为弹出系统WiFi面板
        if (!wifiManager.setWifiEnabled(open)) {
            start(context, new Intent(Settings.Panel.ACTION_WIFI));
        }
    }

    public boolean controlBlueTooth(Context context, boolean open) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null on devices without Bluetooth.
        if (adapter == null) {
            return false;
        }
        // The result says whether the request was accepted, not whether the radio has already
        // switched.
        return open ? adapter.enable() : adapter.disable();
    }

    //手电筒：使用第一个带闪光灯的摄像头
    public boolean controlLight(Context context, boolean open) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // FLASH_INFO_AVAILABLE may be null, and Boolean.TRUE.equals treats that as no
                // flash.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraManager.setTorchMode(id, open);
                    // Stops at the first camera with a flash; the method gives false when none has
                    // one or the camera cannot be accessed.
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openLight(Context context) {
        return controlLight(context, true);
    }

    public boolean closeLight(Context context) {
        return controlLight(context, false);
    }

    public void expandNotification(Context context) {
        try {
            // Calls an undocumented status bar service by reflection; any failure, such as a
            // missing method or permission, is only logged.
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("expandNotificationsPanel").invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeNotification(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("collapsePanels").invoke(service);
        } catch (Exception e) {
            // When reflection fails, falls back to the close-system-dialogs broadcast.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    //progress：音量百分比 0-100，按媒体音量最大值换算
    public void controlVolume(Context context, int progress) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer math truncates, so with max 15 and progress 50 the stream goes to 7, and
        // progress 100 gives max.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max * progress / 100, AudioManager.FLAG_SHOW_UI);
    }

    //progress：亮度百分比 0-100，换算为 0-255 并切换为手动亮度
    public void saveBrightness(Context context, int progress) {
        ContentResolver resolver = context.getContentResolver();
        // Manual mode is set first so that automatic brightness does not override the level
        // written next; writing System settings needs the permission that
        // gotoSystemPermissionSetting lets the user grant.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // For example, progress 50 gives 255*50/100 = 127.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255 * progress / 100);
    }

    private void ringerMode(Context context, int mode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(mode);
    }

    public void ringAndVibrateModel(Context context) {
        ringerMode(context, AudioManager.RINGER_MODE_NORMAL);
    }

    public void noRingAndVibrateModel(Context context) {
        ringerMode(context, AudioManager.RINGER_MODE_SILENT);
    }

    public void vibrateModel(Context context) {
        ringerMode(context, AudioManager.RINGER_MODE_VIBRATE);
    }

    //点亮屏幕（3秒后自动释放）
    @SuppressWarnings("deprecation")
    public void wakeUp(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; the tag only labels
        // the lock.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "xiahsautotask:wakeUp");
        wakeLock.acquire(3000);
    }

    //朗读：引擎初始化完成前的文字都在初始化后依次朗读；运行线程加入、主线程 onInit 取出，同一把锁
    public synchronized void speakText(Context context, String text) {
        // Once the engine is ready, texts are queued with QUEUE_ADD so they play after whatever is
        // already speaking.
        if (mTtsReady) {
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            return;
        }
        // Added under the lock, so onInit cannot drain the list between the readiness check and
        // this add.
        mPendingTexts.add(text);
        // Only the first call before readiness creates the engine; later calls just queue, and
        // initialization runs asynchronously until onInit is called back.
        if (mTts == null) {
            mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Same monitor as speakText, so the ready flag and the pending list change
                    // together.
                    synchronized (ActionNormalSDK.this) {
                        if (status == TextToSpeech.SUCCESS) {
                            mTtsReady = true;
                            // Flushed in request order, so texts A then B queued before init are
                            // spoken A, B.
                            for (String pending : mPendingTexts) {
                                mTts.speak(pending, TextToSpeech.QUEUE_ADD, null, null);
                            }
                            mPendingTexts.clear();
                        } else {
                            //初始化失败时下次朗读重新创建
                            mTts.shutdown();
                            // Pending texts stay queued; the next speakText sees null and builds a
                            // new engine, which then speaks them as well.
                            mTts = null;
                        }
                    }
                }
            });
        }
    }

    public boolean gotoSystemSetting(Context context) {
        return start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public boolean gotoSetingWifi(Context context) {
        return start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public boolean gotoSetingFLy(Context context) {
        return start(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    public boolean gotoSettingDeveloper(Context context) {
        return start(context, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    public boolean gotoSettingMemory(Context context) {
        return start(context, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    public boolean gotoSettingAppList(Context context) {
        return start(context, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }

    public boolean gotoAssibilityPermissionSetting(Context context) {
        return start(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public boolean gotoAsSetting(Context context) {
        return gotoAssibilityPermissionSetting(context);
    }

    public boolean gotoFloatPermissionSetting(Context context) {
        return start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(context)));
    }

    public boolean gotoSystemPermissionSetting(Context context) {
        return start(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri(context)));
    }

    //复制到剪贴板（由 TaskMyApp 在主线程写入）
    public void setCopyText(Context context, String text) {
        EventBus.getDefault().post(new SetCopyText(text));
    }

    public boolean isScreenPortrait(Context context) {
        // Any other orientation value, including undefined, returns false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    //最新一张图片：first 为图片Uri，second 为文件路径；没有图片时为null
    public Pair<Uri, String> getLastPhoto(Context context) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorted newest first by DATE_ADDED, so the first row is the latest image; only _ID and
        // DATA are fetched, in the column order that getLong(0) and getString(1) rely on.
        Cursor cursor = context.getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null, for example when the provider is unavailable.
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new Pair<>(ContentUris.withAppendedId(images, cursor.getLong(0)), cursor.getString(1));
        } finally {
            // finally closes the cursor on every path, including the empty-result return.
            cursor.close();
        }
    }
}
