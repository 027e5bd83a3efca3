/*
 * Drives a saved automation end to end: each test posts a DoAutoBean with code 101 carrying an
 * AutoBean, and the app's EventBus subscriber runs its actions. The test plays the Android system
 * through ShadowAccessibilityService. playSystem pumps the main looper, appends each global action
 * and gesture to a log as text, and completes pending gestures so the runner can move on. The
 * counters seen, done and globals index into the shadow's lists and carry over between calls
 * within one test. Each test starts with a fresh EventBus carrying only TaskMyApp, and ends by
 * posting code 104, removing the pause float and clearing the bus again.
 */
package com.lin.xiahsautotask;

import static com.lin.xiahsautotask.AddTask.Enum.ActionEnum.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.*;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.lin.xiahsautotask.Activity.AboutUsActivity;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.AppBase.*;
import com.lin.xiahsautotask.As.SDK.*;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.*;

/** Runs of a saved automation (DoAutoBean 101); the test plays the system for the accessibility service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunAutoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The system-side effects in the order they happened, compared whole against an expected list;
     * entries come both from playSystem and from the input node's action listener.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private ShadowAccessibilityService system;
    /**
     * Number of dispatched gestures already logged.
     */
    private int seen;
    /**
     * Number of logged gestures whose completion callback has been called; it never exceeds seen.
     */
    private int done;
    /**
     * Number of global actions already logged.
     */
    private int globals;

    @Before
    public void start() {
        // EventBus is static: drop subscribers left by earlier tests' applications
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // TaskMyApp must be registered on the new default bus, or the DoAutoBean events posted by
        // the tests reach no one.
        EventBus.getDefault().register(TaskMyApp.getInstance());
        TaskMyApp.getInstance().init();
    }

    @After
    public void stop() {
        // Posted while TaskMyApp is still subscribed, and idled through, before the bus is cleared
        // below.
        EventBus.getDefault().post(new DoAutoBean(104, null));
        idle();
        TaskFloatEnum.destroy(TaskFloatEnum.pause);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void runDoesEachActionInOrderThenStops() throws Exception {
        // Expected trace: two taps at 100,200; a 300 ms swipe from 100,800 up to 100,200; back
        // (global 1); lock (global 8); a tap at the centre of the "确定" node, (400+680)/2 = 540 and
        // 1600+50 = 1650; "hello" typed into the editable node. The wait succeeds because "完成" is
        // present, so it logs nothing.
        AutoBean auto = auto(action(ACTION_CLICK_NORMAL, "repeat:2,druation:50,pointX0:100,pointY0:200"),
                action(ACTION_SWIPE, "repeat:1,druation:300,pointX0:100,pointY0:800,pointX1:100,pointY1:200"),
                action(ACTION_BACK, ""), action(ACTION_SCREEN_LOCK, ""), action(TEXT_CLICK, "text:'确定',repeat:1,druation:50"),
                action(TEXT_INPUT, "text:hello"), action(TEXT_WAIT, "text:'完成',timeout:1000"));
        // With the service not enabled, the run is refused: a toast, an intent to accessibility
        // settings, and SDK.isRunning stays false.
        EventBus.getDefault().post(new DoAutoBean(101, auto));
        idle();
        assertEquals("请先开启无障碍！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(SDK.isRunning);

        enableService();
        // Builds the active window's tree: a root holding a "完成" label, an empty editable node
        // that logs the text set on it, and "确定" at top 1600.
        AccessibilityNodeInfo root = node(null, 0);
        AccessibilityNodeInfo input = node("", 0);
        input.setEditable(true);
        shadowOf(input).setOnPerformActionListener((action, args) -> log.add("input "
                + args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)));
        shadowOf(root).addChild(node("完成", 0));
        shadowOf(root).addChild(input);
        shadowOf(root).addChild(node("确定", 1600));
        system.setRootInActiveWindow(root);

        EventBus.getDefault().post(new DoAutoBean(101, auto));
        runToEnd();
        assertEquals(Arrays.asList("100,200>100,200 50", "100,200>100,200 50", "100,800>100,200 300", "global 1", "global 8",
                "540,1650>540,1650 50", "input hello"), log);
        // The overlay window is removed once the run ends.
        assertNull(overlay());
    }

    @Test
    public void overlayShowsStepPausesResumesAndExits() throws Exception {
        enableService();
        EventBus.getDefault().post(new DoAutoBean(101, auto(
                action(ACTION_CLICK_NORMAL, "repeat:3,druation:50,pointX0:100,pointY0:200"), action(ACTION_BACK, ""))));
        // Stops at the first gesture without completing it, so the runner is held inside step 1 of
        // 2.
        waitForGestures(1);
        assertEquals("执行：点击此位置", shown(R.id.id_tip));
        assertEquals("1/2", shown(R.id.id_step));
        View colour = overlay().findViewById(R.id.id_pause_color_img);
        // The pause colour image must fill the whole overlay.
        assertEquals(overlay().getWidth() + "x" + overlay().getHeight(), colour.getWidth() + "x" + colour.getHeight());
        // While paused, 400 ms of system play completes the pending tap, but seen must stay at 1,
        // so the remaining repeats are held back.
        overlay().findViewById(R.id.id_pause).performClick();
        playSystem(400, true);
        assertEquals(1, seen);
        assertEquals("暂停中：测试", shown(R.id.id_tip));
        Bitmap shot = Bitmap.createBitmap(overlay().getWidth(), overlay().getHeight(), Bitmap.Config.ARGB_8888);
        overlay().draw(new Canvas(shot));   // the yellow behind the white tip, a word on each shown button
        // Reads the pixel 4 px left of the tip's container, halfway down the overlay; it must be
        // the app's yellow.
        assertEquals(app.getColor(R.color.yellow), shot.getPixel(((View) overlay().findViewById(R.id.id_tip).getParent()).getLeft() - 4, shot.getHeight() / 2));
        for (String word : new String[]{"暂停", "继续", "停止"}) {
            ArrayList<View> found = new ArrayList<>();
            overlay().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);   // shown views only; 暂停 is the tip's
            assertEquals(word, 1, found.size());
        }

        // Resuming dispatches the next gesture.
        overlay().findViewById(R.id.id_play).performClick();
        waitForGestures(2);
        // After exit, no further gesture or back action (globals 0) appears and the overlay is
        // gone.
        overlay().findViewById(R.id.id_exit).performClick();
        playSystem(400, true);
        assertEquals(2, seen);
        assertEquals(0, globals);
        assertNull(overlay());

        EventBus.getDefault().post(new DoAutoBean(101, auto(action(ACTION_CLICK_NORMAL, "repeat:3,druation:50,pointX0:100,pointY0:200"))));
        waitForGestures(3);
        // The runner thread is read before pausing so its end can be checked after the exit.
        Thread worker = ReflectionHelpers.getField(TaskMyApp.getInstance(), "mAutoThread");
        overlay().findViewById(R.id.id_pause).performClick();
        playSystem(400, true);
        // Exiting while paused must let the paused runner thread end within 2 s.
        overlay().findViewById(R.id.id_exit).performClick();   // stopped while paused
        playSystem(100, true);
        worker.join(2000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void imageClickTapsTheMatchOnlyAboveTheSimilarity() throws Exception {
        // Renders AboutUsActivity's window into a bitmap; the crop of its id_server label is the
        // template that should match the screen.
        View decor = Robolectric.buildActivity(AboutUsActivity.class).setup().get().getWindow().getDecorView();
        idle();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        View label = decor.findViewById(R.id.id_server);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // The label's window bounds with each edge rounded down to an even number by clearing the
        // low bit, for example 37 to 36.
        Rect cut = new Rect(at[0] & ~1, at[1] & ~1, (at[0] + label.getWidth()) & ~1, (at[1] + label.getHeight()) & ~1);
        // Seeded noise with every alpha byte forced opaque, the size of the cut, used as a
        // template that should not match.
        int[] noise = new Random(5).ints(cut.width() * cut.height()).map(c -> c | 0xFF000000).toArray();
        enableService();
        Bitmap noiseImage = Bitmap.createBitmap(noise, cut.width(), cut.height(), Bitmap.Config.ARGB_8888);
        // Three actions: a click on noise, a click on the real crop, and a wait for noise limited
        // to the cut's rect with a 100 ms timeout. Only the middle one may tap, at the cut's
        // centre.
        EventBus.getDefault().post(new DoAutoBean(101, auto(image(IMG_CLICK, "repeat:1,druation:50", noiseImage),
                image(IMG_CLICK, "repeat:1,druation:50", Bitmap.createBitmap(shot, cut.left, cut.top, cut.width(), cut.height())),
                image(IMG_WAIT, "viewLimitType:1,timeout:100,rect:{left:" + cut.left + ",top:" + cut.top
                        + ",right:" + cut.right + ",bottom:" + cut.bottom + "}", noiseImage))));
        runToEnd();
        String c = cut.centerX() + "," + cut.centerY();
        assertEquals(Arrays.asList(c + ">" + c + " 50"), log);
        assertEquals(0, app.getExternalFilesDir(null).list().length);   // the region wait's polls leave no files
    }

    /**
     * Lists the Accessibility component as enabled in secure settings, creates the service and
     * calls its protected onServiceConnected reflectively, then keeps its shadow for playSystem.
     */
    private void enableService() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, Accessibility.class).flattenToString());
        Accessibility service = Robolectric.setupService(Accessibility.class);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        system = shadowOf(service);
    }

    // the system's part: main-thread work; log global actions and gestures, finish gestures
    private void playSystem(long ms, boolean finishGestures) throws InterruptedException {
        // do-while, so even ms = 0 makes one full pass.
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            for (; globals < system.getGlobalActionsPerformed().size(); globals++) {
                log.add("global " + system.getGlobalActionsPerformed().get(globals));
            }
            List<ShadowAccessibilityService.GestureDispatch> gestures = system.getGesturesDispatched();
            for (; seen < gestures.size(); seen++) {
                // Path.approximate returns (fraction, x, y) triples, so p[1], p[2] are the start
                // point and the last two values the end. A tap at 100,200 lasting 50 ms logs
                // "100,200>100,200 50".
                float[] p = gestures.get(seen).description().getStroke(0).getPath().approximate(1);
                log.add((int) p[1] + "," + (int) p[2] + ">" + (int) p[p.length - 2] + "," + (int) p[p.length - 1] + " "
                        + gestures.get(seen).description().getStroke(0).getDuration());
            }
            // Calling onCompleted is what lets the runner continue; with finishGestures false,
            // gestures stay pending.
            for (; finishGestures && done < seen; done++) {
                gestures.get(done).callback().onCompleted(gestures.get(done).description());
            }
            // Gives the runner thread time to work between passes.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private void waitForGestures(int n) throws InterruptedException {
        // Up to 500 single passes, at least 5 s given the 10 ms sleep, without completing
        // gestures; it then demands exactly n.
        for (int i = 0; i < 500 && seen < n; i++) {
            playSystem(0, false);
        }
        assertEquals(n, seen);
    }

    private void runToEnd() throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, while the runner reports running; completes
        // gestures as they come.
        for (int i = 0; i < 200 && SDK.isRunning; i++) {
            playSystem(50, true);
        }
        assertFalse(SDK.isRunning);
    }

    private View overlay() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The overlay is the first window-manager view containing id_step, or null if none is
        // shown.
        return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().stream()
                .filter(view -> view.findViewById(R.id.id_step) != null).findFirst().orElse(null);
    }

    private String shown(int id) {
        return ((TextView) overlay().findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AccessibilityNodeInfo node(String text, int top) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        // Fixed x 400–680 and 100 px tall, so its centre is (540, top + 50).
        node.setBoundsInScreen(new Rect(400, top, 680, top + 100));
        return node;
    }

    // detail: DetailBean fields as (lenient) JSON, read by the runner like a saved action
    private static ActionBean action(ActionEnum type, String detail) {
        // The detail is wrapped in braces, so "text:hello" becomes "{text:hello}".
        return new ActionBean(type.name(), "auto", type.name(), type.getActionName(), "", "{" + detail + "}", "",
                0, 0, type.isAs(), true, true);
    }

    private static ActionBean image(ActionEnum type, String detail, Bitmap template) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG at quality 100, Base64 without line breaks, added to the detail with a 90 similarity
        // threshold as picLike.
        template.compress(Bitmap.CompressFormat.PNG, 100, png);
        return action(type, detail + ",picLike:90,imgString:'"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "'");
    }

    private static AutoBean auto(ActionBean... actions) {
        // The actions go into a new ArrayList, so the list is mutable.
        return new AutoBean(null, "auto", "", "测试", "", "", "", "", 0, true, false, false, "", "", "", 1, null, "",
                new ArrayList<>(Arrays.asList(actions)), true, "1");
    }
}
