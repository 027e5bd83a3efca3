/*
 * Drives the automation editor end to end, the way a user taps through it. Both tests use
 * createAutomation. It accepts the launch agreement, opens the editor from Home and checks the two
 * save guards. It then builds an automation with a daily timed trigger, an app-open action and a
 * tap action, saves it, and returns a new Home activity built from the intent the editor started.
 * The second test reopens that row, renames it and drops one action. Every click, touch or pick
 * idles the main looper so that posted work and new dialogs are in place before the next
 * assertion.
 */
package com.lin.xiahsautotask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.lin.xiahsautotask.AD.TaskFirstActivity;
import com.lin.xiahsautotask.Activity.AddTaskActivity;
import com.lin.xiahsautotask.Activity.TaskMainActivity;
import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.AddTask.Enum.ExecuteTypeEnum;
import com.lin.xiahsautotask.AddTask.Enum.GroupEnum;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/** Creating and editing an automation from the Home tab, as a user does it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AddTaskTest {

    @After
    public void resetEventBus() {
        // Nulling the static default instance makes the next EventBus.getDefault() build a new
        // bus, so subscribers registered by this test's activities are not carried into later
        // tests.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);   // drop this test's subscribers
    }

    @Test
    public void creatingSavesTheAutomationAndListsIt() {
        RecyclerView home = createAutomation().findViewById(R.id.recycler_view);
        assertEquals("上班打卡", text(home.getChildAt(0), R.id.id_item_auto_name));
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchAll().size());
        AutoBean saved = AutoBeanSqlUtil.getInstance().searchAll().get(0);
        // Joining icon and trigger type checks both in one assertion; the icon follows from the
        // grid item clicked at position 1 in createAutomation.
        assertEquals("e_time Time", saved.getAutoIcon() + " " + saved.getExecuteBean().getType());
        // Each entry is "type sortNum delay" as built by actions(); sort numbers follow the order
        // the actions were added, and the 3 is the value typed into the app-open dialog's second
        // field.
        assertEquals("[APP_OPEN 0 3, ACTION_CLICK_NORMAL 1 0]", actions(saved));
        // Each stored action carries the id of the automation it belongs to.
        assertEquals(saved.getAutoID(), saved.getActionList().get(1).getAutoID());
        // The floating target added while choosing actions must be gone once the editor has saved.
        assertTrue(floats().isEmpty());
    }

    @Test
    public void editingShowsItAndReplacesTheSameRow() {
        TaskMainActivity main = createAutomation();
        // Clicking the first Home row must start AddTaskActivity; open() asserts that and builds
        // it from the started intent.
        click(((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0));
        AddTaskActivity edit = open(main);
        View screen = edit.getWindow().getDecorView();
        assertEquals("上班打卡", text(screen, R.id.id_task_name));
        // The trigger summary reflects the 08:30 time and the daily-repeat choice made in
        // createAutomation.
        assertEquals("每天 08:30 执行", text(screen, R.id.id_execute_detail));
        RecyclerView actions = edit.findViewById(R.id.id_action_listview);
        assertEquals(2, actions.getAdapter().getItemCount());

        click(edit.findViewById(R.id.id_task_name));
        fillAndOk("下班打卡");
        // Deleting row 0 drops the app-open action, so the remaining tap action is renumbered to
        // sort 0, as checked at the end.
        click(actions.getChildAt(0).findViewById(R.id.id_item_action_del));
        click(edit.findViewById(R.id.id_done));
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        // A single row shows that saving an edit replaced the existing automation instead of
        // adding a second one.
        assertEquals(1, all.size());
        assertEquals("下班打卡", all.get(0).getAutoName());
        assertEquals("[ACTION_CLICK_NORMAL 0 0]", actions(all.get(0)));
    }

    /** Home add; name, icon, Time trigger at 08:30, open an app, tap a point; save: Home again. */
    private TaskMainActivity createAutomation() {
        TaskFirstActivity first = Robolectric.buildActivity(TaskFirstActivity.class).setup().get();
        // The w360dp and xxhdpi qualifiers give a 3x density, so the screen is 1080 px wide and
        // the expected width is 1080 * 88 / 100 = 950 with integer division.
        Dialog agreement = ShadowDialog.getLatestDialog();
        // the centred dialog takes 88% of the phone's width
        assertEquals(1080 * 88 / 100, agreement.getWindow().getAttributes().width);
        ((CheckBox) agreement.findViewById(R.id.id_checkbox)).setChecked(true);
        // With the box ticked, confirming starts the main activity, whose intent is then used to
        // build it.
        click(agreement.findViewById(R.id.tv_sure));
        TaskMainActivity main = Robolectric.buildActivity(TaskMainActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        click(main.findViewById(R.id.id_add));
        // The controller is kept so the editor can be destroyed later, which runs onDestroy before
        // the unregister check.
        ActivityController<AddTaskActivity> adding = Robolectric.buildActivity(AddTaskActivity.class, next(main)).setup();
        AddTaskActivity add = adding.get();

        // Saving with no trigger is refused with a toast.
        click(add.findViewById(R.id.id_done));
        assertEquals("您还没添加触发条件哦！！", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.id_task_name));
        fillAndOk("上班打卡");
        // The icon picker's dialog holds a GridView; clicking position 1 selects its second icon.
        click(add.findViewById(R.id.auto_icon));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class, new ArrayList<>())
                .get(0).performItemClick(null, 1, 1);

        click(add.findViewById(R.id.id_add_execute));
        // pick matches adapter items with equals, so the enum constant itself selects the Time
        // row.
        pick(ExecuteTypeEnum.Time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        click(time.getButton(Dialog.BUTTON_POSITIVE));
        pick("每天重复");
        // A trigger without any action is still refused, and nothing reaches the database.
        click(add.findViewById(R.id.id_done));
        assertEquals("您还没添加动作哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().isEmpty());

        // Granting overlay permission lets the editor show its floating target.
        ShadowSettings.setCanDrawOverlays(true);
        click(add.findViewById(R.id.id_add_action));
        // Closes the first dialog shown when adding an action, using its cancel view.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // The package name goes into the first field and "3" into the second; the stored action
        // later shows a delay of 3.
        chooseAction(GroupEnum.APP, ActionEnum.APP_OPEN, TaskMyApp.getContext().getPackageName(), "3");
        // After the app-open action is chosen, the editor is started again from the application
        // context.
        assertEquals(AddTaskActivity.class.getName(),
                shadowOf(TaskMyApp.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // dragged by (200, 300), the 100 dp target's centre is the tap's default point
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) floats().get(0).getLayoutParams();
        // The layout params are read before the drag, so for example a target at x=0, y=0 with a
        // 300 px square gives the prefix 位置350,450,.
        String point = "位置" + (at.x + 200 + at.width / 2) + "," + (at.y + 300 + at.height / 2) + ",";
        touch(floats().get(0), 200, 300);
        // chooseAction's own touch has no movement, so it taps the target at its new place without
        // moving it.
        chooseAction(GroupEnum.ACTION, ActionEnum.ACTION_CLICK_NORMAL);
        RecyclerView list = add.findViewById(R.id.id_action_listview);
        assertTrue(text(list.getChildAt(1), R.id.id_item_action_remark).startsWith(point));

        click(add.findViewById(R.id.id_done));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Finishing alone does not run onDestroy; destroying the controller does, and only then
        // can unregistering be checked.
        assertTrue(add.isFinishing());
        adding.destroy();
        assertFalse(EventBus.getDefault().isRegistered(add));
        // Home is rebuilt from the intent the editor started on save.
        return Robolectric.buildActivity(TaskMainActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
    }

    /** Taps the floating target, picks group and action, fills the first fields, confirms. */
    private static void chooseAction(GroupEnum group, ActionEnum action, String... values) {
        // Exactly one floating target must be on screen; it remains from the earlier action
        // choice.
        assertEquals(1, floats().size());
        touch(floats().get(0), 0, 0);
        pick(group);
        pick(action);
        fillAndOk(values);
    }

    /** Types the values into the first fields of the shown dialog and presses its OK button. */
    private static void fillAndOk(String... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // EditTexts come in depth-first layout order, so values fill fields top to bottom; more
        // values than fields throws IndexOutOfBoundsException.
        List<EditText> edits = find(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
        }
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
    }

    private static String actions(AutoBean bean) {
        List<String> list = new ArrayList<>();
        for (ActionBean action : bean.getActionList()) {
            list.add(action.getActionType() + " " + action.getSortNum() + " " + action.getDelayTime());
        }
        return list.toString();
    }

    private static void touch(View view, int dx, int dy) {
        // Down at (20, 20), then move and up at the offset; with dx = dy = 0 this is a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, 0));
        idle();
    }

    private static List<View> floats() {
        WindowManager wm = TaskMyApp.getContext().getSystemService(WindowManager.class);
        // Copies the shadow's window views and keeps only the floating targets, so dialogs and
        // activity windows are not counted.
        List<View> list = new ArrayList<>(((ShadowWindowManagerImpl) shadowOf(wm)).getViews());
        list.removeIf(view -> !(view instanceof YYFloatView));
        return list;
    }

    private static AddTaskActivity open(Activity from) {
        return Robolectric.buildActivity(AddTaskActivity.class, next(from)).setup().get();
    }

    private static Intent next(Activity from) {
        // Takes the next started intent off the shadow's queue, so each started activity can be
        // consumed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the row of the shown list dialog whose adapter item is the given one. */
    private static void pick(Object item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // The item is clicked with a null view; if no adapter item is equal, an
                // AssertionError names the missing item.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T> List<T> find(View view, Class<T> type, List<T> list) {
        // Pre-order walk: the view itself is checked before its children, and matches are added to
        // the given list, which is then returned.
        if (type.isInstance(view)) {
            list.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, list);
        }
        return list;
    }
}
