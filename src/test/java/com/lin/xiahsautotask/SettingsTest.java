/*
 * Opens the main screen on its Settings tab, taps a row, follows the started intent into the
 * screen it opens, and checks what that screen changes or shows. The setup clears the first-run
 * flag, initialises TaskMyApp, builds TaskMainActivity and selects the settings item before each
 * test; after each test the EventBus default instance is cleared. Backup and restore go through
 * real files in external storage. Restores are polled because their result arrives as a toast from
 * another thread.
 */
package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lin.xiahsautotask.AD.ADSDK;
import com.lin.xiahsautotask.Activity.TaskMainActivity;
import com.lin.xiahsautotask.Activity.TaskPerSetting;
import com.lin.xiahsautotask.Activity.TaskSettingActivity;
import com.lin.xiahsautotask.AppBase.TaskByWebViewActivity;
import com.lin.xiahsautotask.AppBase.TaskMyApp;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.Bean.SQL.ExecuteBean;
import com.lin.xiahsautotask.Util.DataUtil;
import com.lin.xiahsautotask.Util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/** The Settings tab rows and the screens they open, as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private TaskMainActivity main;

    @After
    public void resetEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);   // drop this test's subscribers
    }

    @Before
    public void openSettingsTab() {
        app = RuntimeEnvironment.getApplication();
        DataUtil.setFisrtData(app, false);
        TaskMyApp.getInstance().init();
        main = Robolectric.buildActivity(TaskMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
    }

    @Test
    public void taskSettingsRowTogglesLockStop() {
        // Two clicks must flip the lock-stop preference and then put it back, whatever it started
        // as.
        TaskSettingActivity setting = open(R.id.bt_auto_setting, TaskSettingActivity.class);
        boolean before = DataUtil.getLockStop(app);
        setting.findViewById(R.id.id_set_lock_stop).performClick();
        assertEquals(!before, DataUtil.getLockStop(app));
        setting.findViewById(R.id.id_set_lock_stop).performClick();
        assertEquals(before, DataUtil.getLockStop(app));
    }

    @Test
    public void backupThenRestoreBringsAutomationsBack_andNonJsonFails() throws Exception {
        // Storage permissions come first, since the backup writes to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two automations with different triggers, so the restore can be checked per id.
        AutoBeanSqlUtil.getInstance().add(auto("a1", "WifiState"));
        AutoBeanSqlUtil.getInstance().add(auto("a2", "Battery"));

        main.findViewById(R.id.id_savefile_layout).performClick();
        idle();
        // Confirms the backup dialog; the toast then carries the path of the written .tsm file
        // after its prefix.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("备份成功：" + Environment.getExternalStorageDirectory()));
        assertTrue(toast.endsWith(".tsm"));

        // Deletes both records, then restores from the file named in the toast.
        AutoBeanSqlUtil.getInstance().delByID("a1");
        AutoBeanSqlUtil.getInstance().delByID("a2");
        restore(new File(toast.substring("备份成功：".length())).getName(), "数据恢复成功");
        for (String id : Arrays.asList("a1", "a2")) {
            AutoBean back = AutoBeanSqlUtil.getInstance().searchByID(id);
            assertEquals(id.equals("a1") ? "WifiState" : "Battery", back.getExecuteBean().getType());
            assertEquals("click " + id, back.getActionList().get(0).getActionName());
        }

        // A file with a .tsm name but plain text content must give the failure toast.
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.tsm");
        FileUtils.saveStringToFile("just some text", bad);
        restore("bad.tsm", "数据恢复失败");
    }

    @Test
    public void permissionRowsShowRealState() {
        // Only the camera is granted, so only its row reads 已授权.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TaskPerSetting per = open(R.id.id_permission, TaskPerSetting.class);
        assertEquals("未开启", state(per, R.id.id_per_as));
        assertEquals("已授权", state(per, R.id.id_per_camera));
        assertEquals("未授权", state(per, R.id.id_per_call));
        assertEquals("未授权", state(per, R.id.id_per_sd));

        // 存储行：运行时申请，系统授权后回到页面
        per.findViewById(R.id.id_per_sd).performClick();
        idle();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Feeds the permission fragment a result for request code 1 with empty arrays; the row
        // then shows the permissions granted just above.
        per.getFragmentManager().findFragmentByTag("YYPerUtils").onRequestPermissionsResult(1, new String[0], new int[0]);
        idle();
        assertEquals("已授权", state(per, R.id.id_per_sd));

        per.findViewById(R.id.id_per_as).performClick();
        // The accessibility row opens the system's accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void privacyRowOpensPageAndCopiesLink() {
        TaskByWebViewActivity web = open(R.id.id_private, TaskByWebViewActivity.class);
        String url = ADSDK.HOST + "/private.html";
        // The page's WebView is the first child of id_yywebview and must have loaded HOST +
        // "/private.html".
        assertEquals(url, shadowOf((android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.id_yywebview)).getChildAt(0)).getLastLoadedUrl());
        ViewGroup bar = web.findViewById(R.id.id_title_bar);
        assertEquals("《隐私政策》", ((TextView) bar.getChildAt(1)).getText().toString());

        // The title bar's third child opens a menu whose item at index 1 is 复制链接; it is run by its
        // id, 1.
        bar.getChildAt(2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("复制链接", popup.getMenu().getItem(1).getTitle().toString());
        popup.getMenu().performIdentifierAction(1, 0);
        idle();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
    }

    private void restore(String fileName, String expectedToast) throws Exception {
        // Clears old toasts so the poll below waits for this restore's own result.
        ShadowToast.reset();
        main.findViewById(R.id.id_backfile_layout).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(picker).getItems()) {
            items.add(item.toString());
        }
        // The picker must list the file; it is then picked by its position.
        assertTrue(items.toString(), items.contains(fileName));
        shadowOf(picker).clickOnItem(items.indexOf(fileName));
        // 恢复在新线程里读文件、写库，结果用 Toast 回到主线程
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    private <T extends Activity> T open(int rowId, Class<T> cls) {
        // Asserts the row started the expected screen, then builds that screen from the same
        // intent.
        main.findViewById(rowId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return activity;
    }

    private static String state(Activity activity, int rowId) {
        // A row's state label is its second child.
        return ((TextView) ((ViewGroup) activity.findViewById(rowId)).getChildAt(1)).getText().toString();
    }

    /**
     * Builds an automation whose trigger type and name are both set to the trigger, with one
     * action named "click " + id, which the restore test reads back.
     */
    private static AutoBean auto(String id, String trigger) {
        ExecuteBean execute = new ExecuteBean();
        execute.setType(trigger);
        execute.setName(trigger);
        ActionBean action = new ActionBean("x" + id, id, "ClickXY", "click " + id, "", "{}", "", 0, 0, true, true, false);
        return new AutoBean(null, id, "", "auto " + id, "", "", "", "", 0, true, false, false, "", "", "",
                1, execute, "", new ArrayList<>(Arrays.asList(action)), true, "1");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
