package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lin.xiahsautotask.AddTask.Bean.DetailBean;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.SDK.SDK;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Actions outside the accessibility service, run as saved automations the way the run button does
 * (DoAutoBean 101), with run tips shown as toasts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TaskMyApp.getInstance().init();
        DataUtil.setRunTip(app, 2);
        // As on a phone: an Intent no installed app handles throws ActivityNotFoundException
        shadowOf(app).checkActivities(true);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(TaskMyApp.getInstance());
    }

    @Test
    public void appOpenLaunchesInstalledPackageAndTipsUnknownOne() throws Exception {
        ComponentName demo = installActivity("com.demo", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        run(action(ActionEnum.APP_OPEN, "com.demo"), action(ActionEnum.APP_OPEN, "com.none"));
        assertEquals(demo, shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(ShadowToast.showedToast("应用不存在，包名：com.none"));
    }

    @Test
    public void systemSwitches() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(camera).addCamera("0", flash);

        ActionBean volume = action(ActionEnum.SYSTEM_VOLUME_NUM, null);
        volume.setJsonDetail("{\"progress\":34}");
        run(action(ActionEnum.SYSTEM_WIFI, null), volume, open(ActionEnum.SYSTEM_LIGHT));
        assertFalse(wifi.isWifiEnabled());
        // 34% of the 15 media volume steps
        assertEquals(5, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(camera).getTorchMode("0"));

        run(action(ActionEnum.SYSTEM_LIGHT, null));
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void toolsOpenCallSendPlayAndDecode() throws Exception {
        installActivity("com.browser", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "http");
        installActivity("com.dialer", Intent.ACTION_CALL, Intent.CATEGORY_DEFAULT, "tel");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        ActionBean sms = action(ActionEnum.TOOL_MSG, "10086");
        sms.setJsonDetail("{\"text\":\"10086\",\"msg\":\"hi\"}");
        showQrCode("https://example.com/qr");

        run(action(ActionEnum.TOOL_URL_SCHEME, "nobody://open"), action(ActionEnum.TOOL_WEB, "www.example.com"),
                action(ActionEnum.TOOL_CALL, "10086"), sms, action(ActionEnum.TOOL_MUSIC_NEXT, null),
                action(ActionEnum.TOOL_ZXING_RESLOVE, null));

        assertTrue(ShadowToast.showedToast("无法打开此快捷方式，请确保已经安装目标应用！"));
        Intent call = shadowOf(app).getNextStartedActivity();   // the latest first
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        assertEquals("http://www.example.com", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hi", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(keys.size() - 1).getKeyCode());

        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://example.com/qr", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 复制结果
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/qr", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tipsSpeakShowImageAndPlayMusic() throws Exception {
        File img = new File(app.getFilesDir(), "tip.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String song = new File(app.getFilesDir(), "song.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });

        run(action(ActionEnum.TIP_SPEAK, "你好"), action(ActionEnum.TIP_DIALOG_IMG_ONE, img.getPath()),
                action(ActionEnum.TIP_MUSIC, song));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);   // the system's part: the engine is ready
        assertEquals("你好", shadowOf(tts).getLastSpokenText());

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        ImageView shown = findImage(dialogs.get(dialogs.size() - 2).getWindow().getDecorView());
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        AlertDialog music = (AlertDialog) dialogs.get(dialogs.size() - 1);
        assertEquals(song, ((TextView) music.findViewById(android.R.id.message)).getText().toString());
        assertTrue(players.get(0).isPlaying());
        music.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 退出播放
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    private void run(ActionBean... actions) throws InterruptedException {
        AutoBean auto = new AutoBean(null, "auto1", "", "测试", "", "", "", "", 0, false, false, false, "", "", "",
                1, null, "", new ArrayList<>(Arrays.asList(actions)), true, "1");
        for (ActionBean bean : actions) {
            bean.setAutoID("auto1");
        }
        AutoBeanSqlUtil.getInstance().add(auto);
        EventBus.getDefault().post(new DoAutoBean(101, auto));
        for (int i = 0; i < 1000 && SDK.isRunning; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the automation did not finish", SDK.isRunning);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActionBean action(ActionEnum ae, String text) {
        DetailBean detail = new DetailBean();
        detail.setText(text);
        detail.setPackName(text);
        ActionBean bean = new ActionBean();
        bean.setActionID(ae.name());
        bean.setActionType(ae.name());
        bean.setActionName(ae.getActionName());
        bean.setJsonDetail(new Gson().toJson(detail));
        bean.setEnable(true);
        return bean;
    }

    private static ActionBean open(ActionEnum ae) {
        ActionBean bean = action(ae, null);
        bean.setJsonDetail("{\"open\":true}");
        return bean;
    }

    private ComponentName installActivity(String pkg, String action, String category, String scheme) {
        ComponentName name = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
        return name;
    }

    private static void showQrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
        }
        Bitmap qr = Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(screen);
        view.setImageBitmap(qr);
        screen.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageView findImage(android.view.View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
