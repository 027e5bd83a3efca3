/*
 * Starts TaskIntentActivity with a "flag" extra and an optional autoID, as an outside sender
 * would, and checks what each flag does. executeAuto with an unknown id shows a toast and runs
 * nothing; with a stored id it hides the float button and runs the automation, whose web action
 * starts a view intent. auto_stop ends the run and shows the button again. hide_floatview and
 * show_floatview remove and add the overlay window, and an empty flag leaves the activity open.
 * flag() sets up the activity and idles the looper before returning it, so each check can start
 * with isFinishing.
 */
package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.lin.xiahsautotask.Activity.TaskIntentActivity;
import com.lin.xiahsautotask.Activity.TaskMainActivity;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.AddTask.Enum.ExecuteTypeEnum;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.SDK.SDK;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ExecuteBean;
import com.lin.xiahsautotask.Util.DataUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shortcut flags of TaskIntentActivity, as another app or a home-screen shortcut sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentFlagTest {

    /**
     * The cast holds because Robolectric builds the application class the manifest names.
     */
    private final TaskMyApp app = (TaskMyApp) RuntimeEnvironment.getApplication();

    private Activity flag(String flag, String autoID) {
        Intent intent = new Intent(app, TaskIntentActivity.class).putExtra("flag", flag).putExtra("autoID", autoID);
        Activity activity = Robolectric.buildActivity(TaskIntentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void executeAutoRunsTheSavedAutomationUntilStopped() throws Exception {
        // The database helper must be set up before anything can be added.
        AutoBeanSqlUtil.getInstance().initDbHelp(app);
        // 打开网页后停 30 秒：不需要无障碍，运行中可以被停止
        ActionBean web = new ActionBean("act1", "auto1", ActionEnum.TOOL_WEB.name(), "打开网页", "",
                "{\"text\":\"example.com\"}", "", 30, 0, false, true, false);
        // A hand trigger lets the automation run only when asked.
        ExecuteBean hand = new ExecuteBean();
        hand.setType(ExecuteTypeEnum.Hand.name());
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, "auto1", "", "开网页", "", "", "", "", 0, false,
                false, false, "", "", "", 0, hand, "", new ArrayList<>(Collections.singletonList(web)), true, "1"));

        // An unknown id still initialises the app and finishes, but only shows a toast and starts
        // no run.
        assertTrue(flag("executeAuto", "nothing").isFinishing());
        assertTrue(app.mHasInit);
        assertEquals(app.getString(R.string.ff10), ShadowToast.getTextOfLatestToast());
        assertFalse(SDK.isRunning);

        DataUtil.setShowFloatButton(app, true);
        // The button is shown first so the run can be seen to hide it.
        YYFloatButton.show(app);
        assertTrue(flag("executeAuto", "auto1").isFinishing());
        assertFalse(YYFloatButton.isShowing());
        Intent opened = null;
        // The action starts its activity asynchronously, so this polls up to 500 times at 10 ms, 5
        // s in all; on timeout opened stays null and the next line fails.
        for (int i = 0; i < 500 && opened == null; i++) {
            Thread.sleep(10);
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Uri.parse("http://example.com"), opened.getData());
        assertTrue(SDK.isRunning);
        assertEquals("auto1", SDK.nowAutoID);

        // Stopping ends the run and brings back the button that the run had hidden.
        assertTrue(flag("auto_stop", null).isFinishing());
        assertFalse(SDK.isRunning);
        assertTrue(YYFloatButton.isShowing());
        YYFloatButton.hide();
    }

    @Test
    public void floatButtonShownAtStartThenHiddenAndShownByFlags() {
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setShowFloatButton(app, true);
        // Marks the first-data step as done before the main activity is built; with the other
        // flags set, setup then shows the button.
        DataUtil.setFisrtData(app, false);
        YYFloatButton.setFloatViewSize(app, 50);
        Robolectric.buildActivity(TaskMainActivity.class).setup();
        List<View> shown = overlays();
        assertEquals(1, shown.size());
        assertTrue(YYFloatButton.isShowing());
        // The size is set in dp; at density 1.0 that is 50 px, and at xxhdpi it would be 150 px.
        assertEquals(Math.round(50 * app.getResources().getDisplayMetrics().density), shown.get(0).getLayoutParams().width);

        assertTrue(flag("hide_floatview", null).isFinishing());
        assertTrue(overlays().isEmpty());
        assertFalse(YYFloatButton.isShowing());

        assertTrue(flag("show_floatview", null).isFinishing());
        assertEquals(1, overlays().size());
        // An empty flag matches no action, so the activity stays open.
        assertFalse(flag("", null).isFinishing());
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> list = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            // Only windows of the application-overlay type count, which leaves out the activity
            // windows built by flag().
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                list.add(view);
            }
        }
        return list;
    }
}
