/*
 * Robolectric tests that save one automation per trigger kind through AutoBeanSqlUtil, feed the
 * matching Android input (a fired alarm, a posted notification, a system broadcast, a phone-state
 * change or an accessibility window event) and record how the app reacts. Reactions arrive over
 * the default EventBus: onRun appends the automation ID of each type-101 DoAutoBean to runs and
 * counts type-104 ones in stops. Every check goes through assertRuns, which first drains the main
 * looper, then compares runs as an ordered list and clears it, so each call covers only the events
 * since the previous call. setUp initialises TaskMyApp and then subscribes this class, and
 * tearDown removes all automations and resets the default EventBus before the next test.
 */
package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.lin.xiahsautotask.AddTask.Enum.ExecuteTypeEnum;
import com.lin.xiahsautotask.AppBase.NotificationListener;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.SDK.Accessibility;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ExecuteBean;
import com.lin.xiahsautotask.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** Each trigger family: a matching event runs the automation (DoAutoBean 101), others do not; delete ends it. */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest {
    /**
     * IDs in arrival order; assertRuns compares with an ordered list, so an automation run twice
     * or out of order fails the check.
     */
    private final List<String> runs = new ArrayList<>();
    /**
     * Only the screen-off case in systemBroadcastsRunTheMatchingAutomations reads this count.
     */
    private int stops;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TaskMyApp.getInstance().init();
        // Without this registration onRun receives nothing and every assertRuns would see an empty
        // list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        AutoBeanSqlUtil.getInstance().delAll();
        EventBus.getDefault().unregister(this);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);   // drop this test's subscribers
    }

    @Subscribe
    public void onRun(DoAutoBean bean) {
        // DoAutoBean types other than 101 and 104 are dropped here, so they never show up in runs
        // or stops.
        if (bean.getType() == 101) {
            runs.add(bean.getAutoBean().getAutoID());
        } else if (bean.getType() == 104) {
            stops++;
        }
    }

    @Test
    public void timeRunsAtTheAlarmAndAgainNextDay() {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        ExecuteBean daily = execute(ExecuteTypeEnum.Time, null, 0, 0);
        daily.setTime(at.getTimeInMillis());
        daily.setRepeatDay(true);
        save("daily", daily);
        // One minute in the past and not repeating; the size check below expects no alarm to be
        // booked for it.
        ExecuteBean past = execute(ExecuteTypeEnum.Time, null, 0, 0);
        past.setTime(System.currentTimeMillis() - 60000);
        save("past", past);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Saving alone is expected to arm the alarm: no other call comes between save and this
        // check.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        // fireAlarm sends the alarm's PendingIntent; assertRuns then drains the looper so the
        // resulting run is seen.
        alarms.fireAlarm(alarm);
        assertRuns("daily");
        // Still one alarm after firing, so the repeating entry is expected to be booked again
        // rather than dropped.
        assertEquals(1, alarms.getScheduledAlarms().size());

        AutoBeanSqlUtil.getInstance().delByID("daily");
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void notificationKeywordRunsIt() {
        save("notic", execute(ExecuteTypeEnum.NoticText, "快递", 0, 0));
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        // Neither title nor text holds the keyword, so nothing should run.
        listener.onNotificationPosted(notice("微信", "晚上吃什么"));
        assertRuns();
        listener.onNotificationPosted(notice("顺丰", "您的快递已到驿站"));
        assertRuns("notic");
        // The span covers the first two characters, which are exactly the keyword, so the keyword
        // sits in a styled title while the text lacks it.
        SpannableString bold = new SpannableString("快递到了");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        // A run here shows the title is searched too, and that a styled CharSequence title still
        // matches.
        listener.onNotificationPosted(notice(bold, "请取件"));
        assertRuns("notic");

        AutoBeanSqlUtil.getInstance().delByID("notic");
        listener.onNotificationPosted(notice("顺丰", "您的快递已到驿站"));
        assertRuns();
    }

    @Test
    public void systemBroadcastsRunTheMatchingAutomations() {
        // With this setting on, a screen-off broadcast is expected to post exactly one type-104
        // event.
        DataUtil.setLockStop(app, true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, stops);

        save("battery", execute(ExecuteTypeEnum.Battery, null, 20, 0));
        save("wifiOff", execute(ExecuteTypeEnum.WifiState, null, 0, 1));
        save("charger", execute(ExecuteTypeEnum.PowerState, null, 0, 0));
        // Level 50 is above the threshold 20, Wi-Fi enabled differs from state 1 and power
        // disconnected differs from state 0, so none of the three may run.
        broadcast(battery(50));
        broadcast(wifi(WifiManager.WIFI_STATE_ENABLED));
        broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertRuns();
        // 15 and 14 are both under 20, yet battery appears once in the expected list, so a second
        // low reading must not run it again.
        broadcast(battery(15));
        broadcast(battery(14));
        broadcast(wifi(WifiManager.WIFI_STATE_DISABLED));
        broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertRuns("battery", "wifiOff", "charger");

        AutoBeanSqlUtil.getInstance().delByID("wifiOff");
        // Deleting wifiOff is expected to drop the Wi-Fi receiver, while the battery receiver
        // stays because battery is still saved.
        assertFalse(shadowOf(app).hasReceiverForIntent(wifi(WifiManager.WIFI_STATE_DISABLED)));
        assertTrue(shadowOf(app).hasReceiverForIntent(battery(10)));
    }

    @Test
    public void callFromTheChosenNumberRunsIt() {
        save("10086", execute(ExecuteTypeEnum.CallName, "10086", 0, 0));
        save("hangUp", execute(ExecuteTypeEnum.CallState, null, 0, 2));
        // A ringing call from another number must not run the number trigger.
        call(TelephonyManager.EXTRA_STATE_RINGING, "10010");
        assertRuns();
        call(TelephonyManager.EXTRA_STATE_IDLE, null);
        // A ringing broadcast without a number comes before the one carrying 10086; the null one
        // must neither match nor stop the later one from matching.
        call(TelephonyManager.EXTRA_STATE_RINGING, null);
        call(TelephonyManager.EXTRA_STATE_RINGING, "10086");
        call(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        // Order matters: hangUp is expected ahead of 10086 in runs.
        assertRuns("hangUp", "10086");

        AutoBeanSqlUtil.getInstance().delByID("10086");
        // A new idle, then a ring from 10086: only hangUp may run, since the 10086 automation is
        // gone.
        call(TelephonyManager.EXTRA_STATE_IDLE, null);
        call(TelephonyManager.EXTRA_STATE_RINGING, "10086");
        assertRuns("hangUp");
    }

    @Test
    public void openingTheChosenAppPageRunsIt() {
        // Component shorthand: ".ui.LauncherUI" is read against the package, giving
        // com.tencent.mm.ui.LauncherUI.
        save("page", execute(ExecuteTypeEnum.Activity, "com.tencent.mm/.ui.LauncherUI", 0, 0));
        Accessibility service = Robolectric.setupService(Accessibility.class);
        open(service, "com.tencent.mm", "com.tencent.mm.ui.ChattingUI");
        // Same class tail in another package; no run here shows that both package and class must
        // match.
        open(service, "com.android.settings", "com.android.settings.ui.LauncherUI");
        assertRuns();
        open(service, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        assertRuns("page");

        AutoBeanSqlUtil.getInstance().delByID("page");
        // Another page is opened first so that the LauncherUI event is a fresh page change;
        // nothing may run once the automation is deleted.
        open(service, "com.tencent.mm", "com.tencent.mm.ui.ChattingUI");
        open(service, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        assertRuns();
    }

    /**
     * text, value and state mean different things per type: keyword, number or page for text,
     * battery threshold for value, and for state 1 matches Wi-Fi disabled, 0 power connected, 2
     * the call trigger.
     */
    private static ExecuteBean execute(ExecuteTypeEnum type, String text, int value, int state) {
        ExecuteBean bean = new ExecuteBean();
        bean.setType(type.name());
        bean.setName(type.getName());
        bean.setText(text);
        bean.setValue(value);
        bean.setState(state);
        return bean;
    }

    /**
     * The automation's ID is autoID; the other constructor arguments are the same for every test.
     */
    private static void save(String autoID, ExecuteBean bean) {
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, autoID, "", autoID, "", "", "", "", 0, false,
                false, false, "", "", "", 1, bean, "", new ArrayList<>(), true, "1"));
    }

    /**
     * With no arguments this expects that nothing ran since the last call.
     */
    private void assertRuns(String... autoIDs) {
        idle();
        assertEquals(Arrays.asList(autoIDs), runs);
        runs.clear();
    }

    /**
     * Runs every task already due on the main looper, where Robolectric delivers broadcasts and
     * posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Scale 100 makes the level a percentage directly, so 15 means 15 of 100.
     */
    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    private static Intent wifi(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
    }

    /**
     * number may be null, as in the idle and offhook calls.
     */
    private void call(String state, String number) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /**
     * The title is taken as a CharSequence so styled spans reach the listener unchanged.
     */
    private StatusBarNotification notice(CharSequence title, String text) {
        Notification notification = new Notification.Builder(app, "notice").setContentTitle(title)
                .setContentText(text).build();
        return new StatusBarNotification("com.example.shop", "com.example.shop", 1, null, 10001, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * The event goes straight to the service's onAccessibilityEvent, then the looper is drained so
     * any run is delivered before the next call.
     */
    private static void open(Accessibility service, String pkg, String page) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(page);
        service.onAccessibilityEvent(event);
        idle();
    }
}
