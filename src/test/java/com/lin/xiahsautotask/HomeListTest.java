/*
 * Tests the Home list against three automations written straight to the database. The launch
 * activity runs first, for a user who has already agreed. The first test covers list order and
 * detail text, search filtering and highlighting, opening a row for editing, and the run button.
 * It also covers the permission tip bar, the more button, and the limit that blocks a fifth
 * automation. The second swipes a row open to delete it, cancels once and confirms once. It then
 * checks that Home's fragment leaves the EventBus when another tab replaces it. The test object
 * itself subscribes while the run button is pressed, and captures posted DoAutoBean events in
 * mPosted.
 */
package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lin.xiahsautotask.AD.TaskFirstActivity;
import com.lin.xiahsautotask.Activity.AddTaskActivity;
import com.lin.xiahsautotask.Activity.TaskMainActivity;
import com.lin.xiahsautotask.Activity.TaskPerSetting;
import com.lin.xiahsautotask.Activity.TaskSettingActivity;
import com.lin.xiahsautotask.AddTask.Enum.ExecuteTypeEnum;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.As.SDK.Accessibility;
import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ExecuteBean;
import com.lin.xiahsautotask.Util.DataUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** 首页：列表、搜索、编辑、运行、权限提示条、更多、会员限制、删除 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeListTest {
    /**
     * Holds the events received while the test is registered; cleared only by creating a new test
     * instance.
     */
    private final List<DoAutoBean> mPosted = new ArrayList<>();
    private ActivityController<TaskMainActivity> mController;
    private TaskMainActivity mMain;

    /**
     * With the default posting thread mode, delivery happens on the posting thread, so the event
     * is recorded during performClick itself.
     */
    @Subscribe
    public void onEvent(DoAutoBean bean) {
        mPosted.add(bean);
    }

    //每个测试有自己的 Application：去掉它在 EventBus 上的登记
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);   // drop this test's subscribers
    }

    @Test
    public void listSearchEditRunTipMoreAndMemberLimit() {
        start();
        // Rows appear in the order the automations were saved; the Activity trigger's detail shows
        // its stored text.
        assertEquals("[打开微信, 早安, 夜间模式]", names().toString());
        assertEquals("打开 com.tencent.mm/.ui.LauncherUI 时执行", row(0, R.id.id_item_auto_detail).getText().toString());

        click(R.id.top_search);
        TextView search = (TextView) mMain.findViewById(R.id.id_search_view);
        // Filtering by one character leaves only the matching row, and that character is coloured.
        search.setText("早");
        assertEquals("[早安]", names().toString());
        Spanned name = (Spanned) row(0, R.id.id_item_auto_name).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, 2, ForegroundColorSpan.class);
        // One colour span covering [0, 1), the single matched character, gives "1 0 1".
        assertEquals("1 0 1", spans.length + " " + name.getSpanStart(spans[0]) + " " + name.getSpanEnd(spans[0]));
        search.setText("");
        assertEquals(3, names().size());

        // Row 1 is the second saved automation, so the edit intent carries its id and name as
        // extras.
        rowView(1).performClick();
        Intent edit = next();
        assertEquals(AddTaskActivity.class.getName() + "a2早安",
                edit.getComponent().getClassName() + edit.getStringExtra("autoID") + edit.getStringExtra("autoName"));

        //运行：发出开始事件，TaskMyApp 因无障碍未开启而打开无障碍设置
        EventBus.getDefault().register(this);
        rowView(0).findViewById(R.id.id_item_auto_run).performClick();
        // Unregistering right after the click keeps later posts out of mPosted.
        EventBus.getDefault().unregister(this);
        assertEquals(1, mPosted.size());
        // Type 101 and the first automation's id, joined into one string for a single assertion.
        assertEquals(101 + "a1", mPosted.get(0).getType() + mPosted.get(0).getAutoBean().getAutoID());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());

        // The tip bar opens the permission screen; the more button opens settings.
        click(R.id.id_tip_layout);
        assertEquals(TaskPerSetting.class.getName(), next().getComponent().getClassName());
        click(R.id.top_more);
        assertEquals(TaskSettingActivity.class.getName(), next().getComponent().getClassName());
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(mMain.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(mMain, Accessibility.class).flattenToString());
        // Cycling pause and resume after granting overlay and accessibility makes the screen hide
        // the tip bar.
        mController.pause().resume();
        assertEquals(View.GONE, mMain.findViewById(R.id.id_tip_layout).getVisibility());

        //3 个时还能新建第 4 个；4 个后非会员只看到开通会员的提示
        click(R.id.top_add);
        assertEquals(AddTaskActivity.class.getName(), next().getComponent().getClassName());
        // The fourth automation is stored the same way as the first three, not through the editor.
        save("a4", "第四个", ExecuteTypeEnum.Hand, null);
        assertEquals(4, names().size());
        click(R.id.top_add);
        // At four automations no activity is started, and a dialog shows the member message
        // instead.
        assertNull(next());
        assertEquals("请开通会员后再使用哦！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void deleteFromSwipeMenuAfterConfirm() {
        start();
        // Cancelling the confirm dialog keeps all three rows in the database.
        deleteRow(1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(3, AutoBeanSqlUtil.getInstance().searchAll().size());

        // Confirming deletes row 1, the second saved automation, from both the list and the
        // database.
        deleteRow(1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("[打开微信, 夜间模式]", names().toString());
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());

        Fragment home = mMain.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        ((BottomNavigationView) mMain.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        // Idling for 500 ms lets the fragment switch run before the registration check.
        idle();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    //按 AddTaskActivity 保存时的写法
    private static void save(String id, String name, ExecuteTypeEnum type, String text) {
        ExecuteBean execute = new ExecuteBean();
        // The trigger keeps the enum's constant name as its type and the enum's display name as
        // its name.
        execute.setType(type.name());
        execute.setName(type.getName());
        execute.setText(text);
        List<ActionBean> actions = new ArrayList<>();
        // Each automation gets one back-key action whose id is "b" plus the automation id.
        actions.add(new ActionBean("b" + id, id, "ACTION_BACK", "返回键", "", "", "", 0, 1, true, true, false));
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, id, "", name, "", "", "", "", 1, true, true, false,
                "2026-12-17 18:00:00", "", "", 1, execute, null, actions, true, ""));
    }

    //已同意协议的用户打开应用（启动页初始化数据库），存三个自动化后进入主界面
    private void start() {
        DataUtil.setFisrtTip(RuntimeEnvironment.getApplication(), false);
        TaskFirstActivity first = Robolectric.buildActivity(TaskFirstActivity.class).setup().get();
        idle();
        // Saving after the launch activity and before the main activity is built lets the main
        // screen's first load show all three rows.
        save("a1", "打开微信", ExecuteTypeEnum.Activity, "com.tencent.mm/.ui.LauncherUI");
        save("a2", "早安", ExecuteTypeEnum.Hand, null);
        save("a3", "夜间模式", ExecuteTypeEnum.Hand, null);
        mController = Robolectric.buildActivity(TaskMainActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        mMain = mController.get();
    }

    //左滑打开删除菜单，点“删除”，返回确认框
    private AlertDialog deleteRow(int position) {
        View row = rowView(position);
        // y is in the list's coordinates, since the row's top is its offset inside the list.
        float y = row.getTop() + row.getHeight() / 2f;
        // The x path goes right edge minus 10, minus 60, then 10, 10; on a 1080 px row that is
        // 1070, 1020, 10, 10, a leftward swipe.
        float[] xs = {row.getWidth() - 10, row.getWidth() - 60, 10, 10};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are spaced 300 ms apart, and each goes to the list so its swipe handling sees
            // the whole gesture.
            list().dispatchTouchEvent(MotionEvent.obtain(0, i * 300, action, xs[i], y, 0));
        }
        ((ViewGroup) rowView(position).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定删除这个自动化吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void click(int id) {
        mMain.findViewById(id).performClick();
    }

    private Intent next() {
        return shadowOf(mMain).getNextStartedActivity();
    }

    private static void idle() {
        // Moves the main looper clock forward 500 ms, so delayed posts run as well as due ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private SwipeMenuRecyclerView list() {
        return (SwipeMenuRecyclerView) mMain.findViewById(R.id.recycler_view);
    }

    private View rowView(int position) {
        idle();
        // findViewByPosition returns null for a row that is not laid out, and callers then fail
        // with a NullPointerException.
        return list().getLayoutManager().findViewByPosition(position);
    }

    private TextView row(int position, int id) {
        return (TextView) rowView(position).findViewById(id);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads every adapter position through its laid-out row, so all rows must fit on the 640
        // dp screen.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            names.add(row(i, R.id.id_item_auto_name).getText().toString());
        }
        return names;
    }
}
