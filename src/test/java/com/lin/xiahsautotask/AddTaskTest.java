package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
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

/**
 * Creating and editing an automation from the Home tab, as a user does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AddTaskTest {

    @Test
    public void newAutomationWithTimeTriggerAndTwoActionsIsSavedAndListed() {
        TaskMainActivity main = createAutomation("上班打卡");
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        AutoBean saved = all.get(0);
        assertEquals("上班打卡", saved.getAutoName());
        assertEquals(ExecuteTypeEnum.Time.name(), saved.getExecuteBean().getType());
        List<ActionBean> actions = saved.getActionList();
        assertEquals(ActionEnum.APP_OPEN.name(), actions.get(0).getActionType());
        assertEquals(ActionEnum.ACTION_CLICK_NORMAL.name(), actions.get(1).getActionType());
        assertEquals("e_time", saved.getAutoIcon());
        assertEquals(saved.getAutoID(), actions.get(1).getAutoID());
        assertEquals(3, actions.get(0).getDelayTime());
        assertEquals(1, actions.get(1).getSortNum());
        assertTrue(floats().isEmpty());
        assertTrue(texts(main.getWindow().getDecorView()).contains("上班打卡"));
    }

    @Test
    public void editingKeepsTriggerAndActionsAndRenamesTheSameRow() {
        TaskMainActivity main = createAutomation("上班打卡");
        RecyclerView list = main.findViewById(R.id.recycler_view);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        AddTaskActivity edit = open(main);
        String shown = texts(edit.getWindow().getDecorView());
        assertTrue(shown, shown.contains("上班打卡") && shown.contains("每天 08:30 执行"));
        RecyclerView actions = edit.findViewById(R.id.id_action_listview);
        assertEquals(2, actions.getAdapter().getItemCount());

        rename(edit, "下班打卡");
        click(actions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_item_action_del));
        click(edit.findViewById(R.id.id_done));
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        assertEquals("下班打卡", all.get(0).getAutoName());
        assertEquals(1, all.get(0).getActionList().size());
        assertEquals(ActionEnum.ACTION_CLICK_NORMAL.name(), all.get(0).getActionList().get(0).getActionType());
        assertEquals(0, all.get(0).getActionList().get(0).getSortNum());
    }

    @Test
    public void centredDialogTakesMostOfThePhoneWidth() {
        Robolectric.buildActivity(TaskFirstActivity.class).setup();
        int width = ShadowDialog.getLatestDialog().getWindow().getAttributes().width;
        int screen = TaskMyApp.getContext().getResources().getDisplayMetrics().widthPixels;
        assertTrue(width + "/" + screen, width >= screen * 85 / 100 && width <= screen * 90 / 100);
    }

    /** Home tab add, then name, Time trigger at 08:30, open an app, tap a point, save: the Home list again. */
    private TaskMainActivity createAutomation(String name) {
        TaskFirstActivity first = Robolectric.buildActivity(TaskFirstActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(R.id.id_checkbox)).setChecked(true);
        click(agreement.findViewById(R.id.tv_sure));
        TaskMainActivity main = Robolectric.buildActivity(TaskMainActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        idle();
        click(main.findViewById(R.id.id_add));
        AddTaskActivity add = open(main);

        click(add.findViewById(R.id.id_done));
        assertEquals("您还没添加触发条件哦！！", ShadowToast.getTextOfLatestToast());
        rename(add, name);
        click(add.findViewById(R.id.auto_icon));
        List<GridView> grid = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), grid, GridView.class);
        grid.get(0).performItemClick(null, 1, 1);

        click(add.findViewById(R.id.id_add_execute));
        pick(ExecuteTypeEnum.Time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        pick("每天重复");
        click(add.findViewById(R.id.id_done));
        assertEquals("您还没添加动作哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        click(add.findViewById(R.id.id_add_action));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        chooseAction(GroupEnum.APP, ActionEnum.APP_OPEN, TaskMyApp.getContext().getPackageName(), "3");
        Intent back = shadowOf(TaskMyApp.getInstance()).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), back.getComponent().getClassName());
        // the user drags the target by (200, 300) before tapping it: the tap's point is the target's centre
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) floats().get(0).getLayoutParams();
        int x = at.x + 250;
        int y = at.y + 350;
        touch(floats().get(0), 200, 300);
        chooseAction(GroupEnum.ACTION, ActionEnum.ACTION_CLICK_NORMAL);
        assertTrue(texts(add.getWindow().getDecorView()).contains("位置" + x + "," + y + ","));

        click(add.findViewById(R.id.id_done));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        Intent home = shadowOf(add).getNextStartedActivity();
        TaskMainActivity again = Robolectric.buildActivity(TaskMainActivity.class, home).setup().get();
        idle();
        return again;
    }

    /** Taps the floating target, picks the group and the action, fills the first fields, confirms. */
    private void chooseAction(GroupEnum group, ActionEnum action, String... values) {
        List<View> floats = floats();
        assertEquals(1, floats.size());
        touch(floats.get(0), 0, 0);
        pick(group);
        pick(action);
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> edits = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), edits, EditText.class);
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
        }
        click(detail.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void touch(View view, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, 0));
        idle();
    }

    private static List<View> floats() {
        WindowManager wm = (WindowManager) TaskMyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        List<View> list = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (view instanceof YYFloatView) {
                list.add(view);
            }
        }
        return list;
    }

    private static void rename(Activity activity, String name) {
        click(activity.findViewById(R.id.id_task_name));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> edits = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), edits, EditText.class);
        edits.get(0).setText(name);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(name, ((TextView) activity.findViewById(R.id.id_task_name)).getText().toString());
    }

    private static AddTaskActivity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), intent.getComponent().getClassName());
        AddTaskActivity activity = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the row of the latest list dialog whose adapter item is the given one. */
    private static void pick(Object item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    private static void click(View view) {
        assertFalse(view == null);
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View root) {
        List<TextView> list = new ArrayList<>();
        collect(root, list, TextView.class);
        StringBuilder builder = new StringBuilder();
        for (TextView view : list) {
            builder.append(view.getText()).append(" | ");
        }
        return builder.toString();
    }

    private static <T> void collect(View view, List<T> list, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            list.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list, type);
            }
        }
    }
}
