/*
 * Robolectric tests that run real automations end to end. Each test builds ActionBean steps with
 * act(); run() saves them as one AutoBean, posts DoAutoBean 101 on EventBus and polls
 * SDK.isRunning while idling the main looper. The test then checks the effects through Robolectric
 * shadows: started activities, toasts, Wi-Fi, volume and media keys, camera torch, sent SMS,
 * dialogs, text-to-speech and MediaPlayer. Native graphics mode makes bitmaps, PNG encoding and QR
 * decoding work on real pixels.
 */
package com.lin.xiahsautotask;

import static com.lin.xiahsautotask.AddTask.Enum.ActionEnum.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.*;
import android.media.*;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.view.*;
import android.widget.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.SDK.SDK;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.*;
import com.lin.xiahsautotask.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import org.robolectric.util.ReflectionHelpers;

/** Actions outside the accessibility service, run as saved automations (DoAutoBean 101 as the run button posts). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TaskMyApp.getInstance().init();
        DataUtil.setRunTip(app, 2);
        shadowOf(app).checkActivities(true);   // as on a phone: an Intent nobody handles throws
    }

    /**
     * EventBus keeps its default instance in a static field that outlives each test. Setting it to
     * null makes the next getDefault() build a fresh one.
     */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);   // drop this test's subscribers
    }

    /**
     * Only com.demo is installed, so the first APP_OPEN starts its launcher activity and the
     * second must toast the missing package.
     */
    @Test
    public void appOpen() throws Exception {
        ComponentName demo = install("com.demo", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        run(act(APP_OPEN, "{packName:'com.demo'}"), act(APP_OPEN, "{packName:'com.none'}"));
        assertEquals(demo, shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(ShadowToast.showedToast("应用不存在，包名：com.none"));
    }

    @Test
    public void systemSwitches() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts enabled so that open:false has a visible effect.
        wifi.setWifiEnabled(true);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 is registered with FLASH_INFO_AVAILABLE true, and the torch assertions below
        // read camera 0's torch mode.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(camera).addCamera("0", flash);

        run(act(SYSTEM_WIFI, "{open:false}"), act(SYSTEM_VOLUME_NUM, "{progress:34}"),
                act(SYSTEM_LIGHT, "{open:true}"));
        assertFalse(wifi.isWifiEnabled());
        assertEquals(5, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));   // 34% of 15
        assertTrue(shadowOf(camera).getTorchMode("0"));
        // A second automation checks that open:false turns the same torch off again.
        run(act(SYSTEM_LIGHT, "{open:false}"));
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen: a 44 dp QR code has 4 px modules
    public void tools() throws Exception {
        // Handlers for the web, call and share intents keep checkActivities from throwing for
        // them. Nothing handles the nobody scheme, which is why TOOL_URL_SCHEME ends in the toast
        // asserted below.
        install("com.browser", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "http");
        install("com.dialer", Intent.ACTION_CALL, Intent.CATEGORY_DEFAULT, "tel");
        install("com.chooser", Intent.ACTION_CHOOSER, Intent.CATEGORY_DEFAULT, null);   // the system's share sheet
        // Runtime grants for the call and SMS actions.
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE", "android.permission.SEND_SMS");
        String code = "https://example.com/qr";
        // Encodes the URL into a 132x132 bit matrix and paints it into an ARGB array. Index i is
        // column i % 132 and row i / 132, black for set bits and white otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 132, 132);
        int[] pixels = new int[132 * 132];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 132, i / 132) ? 0xff000000 : 0xffffffff;
        }
        // A started Activity whose content is the QR image. The share action's screenshot and the
        // QR scan read this screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView qr = new ImageView(screen);
        // CENTER draws the bitmap at its own size, unscaled.
        qr.setScaleType(ImageView.ScaleType.CENTER);
        qr.setPadding(0, 12, 0, 0);   // its finder patterns' middles fall between the rows a quick scan reads
        qr.setImageBitmap(Bitmap.createBitmap(pixels, 132, 132, Bitmap.Config.ARGB_8888));
        screen.setContentView(qr);

        // All tool actions go into one automation, and the media-key order checked below follows
        // their order here.
        run(act(TOOL_URL_SCHEME, "{text:'nobody://open'}"), act(TOOL_WEB, "{text:'www.example.com'}"),
                act(TOOL_CALL, "{text:'10086'}"), act(TOOL_MSG, "{text:'10086',msg:'hi'}"),
                act(TOOL_MUSIC_PAUSE, "{}"), act(TOOL_MUSIC_PRE, "{}"), act(TOOL_MUSIC_NEXT, "{}"), act(TOOL_SHORTCUT_APP_SHARE, "{}"),
                act(TOOL_ZXING_RESLOVE, "{}"));

        assertTrue(ShadowToast.showedToast("无法打开此快捷方式，请确保已经安装目标应用！"));
        Map<String, Intent> started = new HashMap<>();
        // Drains every started activity into a map keyed by action, so each lookup below gets the
        // last intent started with that action.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.put(intent.getAction(), intent);
        }
        assertEquals("http://www.example.com", started.get(Intent.ACTION_VIEW).getDataString());
        assertEquals("tel:10086", started.get(Intent.ACTION_CALL).getDataString());
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086:hi", sms.getDestinationAddress() + ":" + sms.getText());
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        // Compares the key codes of the 5th, 3rd and 1st events from the end with play/pause,
        // previous and next, skipping the events in between.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE + " " + KeyEvent.KEYCODE_MEDIA_PREVIOUS + " " + KeyEvent.KEYCODE_MEDIA_NEXT,
                keys.get(keys.size() - 5).getKeyCode() + " " + keys.get(keys.size() - 3).getKeyCode() + " " + keys.get(keys.size() - 1).getKeyCode());
        // The chooser intent wraps the share intent in EXTRA_INTENT, and that intent's
        // EXTRA_STREAM is the content URI of the shared PNG.
        Uri png = started.get(Intent.ACTION_CHOOSER).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The PNG must be as wide as the Activity's decor view, so it is a capture of the whole
        // window.
        assertEquals(screen.getWindow().getDecorView().getWidth(),
                BitmapFactory.decodeStream(app.getContentResolver().openInputStream(png)).getWidth());

        // The newest dialog is the QR result, and its message must be the decoded URL.
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(code, ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 复制结果
        // Runs what the click posted to the main looper before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void tips() throws Exception {
        // A 40x30 PNG for the image tip. The dialog's bitmap width is later checked against 40.
        File img = new File(app.getFilesDir(), "tip.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String song = new File(app.getFilesDir(), "song.mp3").getPath();
        // Registers the song path with a 60000 ms duration and no preparation delay, so the shadow
        // player can play a file that does not exist.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Keeps every MediaPlayer the app creates, so the music action's player can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        run(act(TIP_SPEAK, "{text:'下午好'}"), act(TIP_SPEAK, "{text:'记得喝水'}"), act(TIP_DIALOG_IMG_ONE, "{text:'" + img + "'}"),
                act(TIP_MUSIC, "{text:'" + song + "'}"));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);   // the system's part: the engine is ready
        // Both phrases were spoken, in the order the steps ran, through the last TextToSpeech
        // instance.
        assertEquals(Arrays.asList("下午好", "记得喝水"), shadowOf(tts).getSpokenTextList());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialog 0 is the image tip. The content frame's first child is its layout, whose first
        // child is the ImageView.
        ViewGroup imgLayout = (ViewGroup) ((ViewGroup) dialogs.get(0).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(40, ((BitmapDrawable) ((ImageView) imgLayout.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // Dialog 1 is the music dialog, showing the song path as its message.
        AlertDialog music = (AlertDialog) dialogs.get(1);
        assertEquals(song, ((TextView) music.findViewById(android.R.id.message)).getText().toString());
        assertTrue(players.get(0).isPlaying());
        music.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 退出播放
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the positive button must leave the first player in the END state, that is,
        // released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    // saves and runs an automation, then waits for its stop (104)
    private void run(ActionBean... actions) throws InterruptedException {
        // The actions go into a mutable list, and all belong to auto1, the same ID act() writes
        // into each ActionBean.
        AutoBean auto = new AutoBean(null, "auto1", "", "测试", "", "", "", "", 0, false, false, false, "", "", "",
                1, null, "", new ArrayList<>(Arrays.asList(actions)), true, "1");
        AutoBeanSqlUtil.getInstance().add(auto);
        EventBus.getDefault().post(new DoAutoBean(101, auto));
        // Polls at most 3000 times with 10 ms sleeps, about 30 s, and stops as soon as
        // SDK.isRunning turns false. Idling the main looper each round lets steps posted to the
        // main thread run.
        for (int i = 0; i < 3000 && SDK.isRunning; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the automation did not finish", SDK.isRunning);
        // A last idle runs anything posted as the automation stopped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // as ActionDialog makes it; Gson also reads this short JSON
    private static ActionBean act(ActionEnum ae, String detailJson) {
        // The ID is the enum name plus detailJson.hashCode(), so the same action with different
        // details gets distinct IDs, as with the two TIP_SPEAK steps.
        return new ActionBean(ae.name() + detailJson.hashCode(), "auto1", ae.name(), ae.getActionName(), "", detailJson, null,
                0, 0, ae.isAs(), true, false);
    }

    /**
     * Adds a fake activity with a single intent filter, optionally limited to one data scheme, so
     * the package manager resolves matching intents. Returns the component for assertions.
     */
    private ComponentName install(String pkg, String action, String category, String scheme) {
        ComponentName name = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
        return name;
    }
}
