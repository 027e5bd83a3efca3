/*
 * Walks a first launch. The agreement dialog refuses to continue until its checkbox is ticked,
 * then starts the main activity. Its Home tab shows the empty view, and its Settings tab shows the
 * version. A second launch moves straight on and finishes. At each screen, show() prints the
 * visible texts and draws the decor view into a PNG, and native graphics mode makes that drawing
 * produce real pixels.
 */
package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lin.xiahsautotask.AD.TaskFirstActivity;
import com.lin.xiahsautotask.Activity.TaskMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start job as a new user meets it; also the README's start command: it prints what each screen
 * shows and saves screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @After
    public void resetEventBus() {
        // Nulling the static default instance makes the next getDefault() build a new bus, so this
        // test's subscribers do not leak into later tests.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);   // drop this test's subscribers
    }

    @Test
    public void firstLaunchAgreementThenMainScreenThenStraightToMain() throws Exception {
        TaskFirstActivity first = Robolectric.buildActivity(TaskFirstActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        show("agreement", agreement.getWindow().getDecorView());

        agreement.findViewById(R.id.tv_sure).performClick();
        // Without the tick, confirming only shows a toast; the dialog stays open and the activity
        // keeps running.
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());
        assertFalse(first.isFinishing());

        ((CheckBox) agreement.findViewById(R.id.id_checkbox)).setChecked(true);
        agreement.findViewById(R.id.tv_sure).performClick();
        // Idling lets work posted by the click run, so the next activity's intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(TaskMainActivity.class.getName(), next.getComponent().getClassName());

        TaskMainActivity main = Robolectric.buildActivity(TaskMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No automation is stored yet, so Home shows its empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        show("home", main.getWindow().getDecorView());

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        shadowOf(Looper.getMainLooper()).idle();
        String settings = texts(main.getWindow().getDecorView());
        // The collected text is the failure message, so a failing run shows what the settings
        // screen did contain.
        assertTrue(settings, settings.contains(main.getString(R.string.now_version) + "1.0"));
        show("settings", main.getWindow().getDecorView());

        // A second launch after agreeing must start the next activity at once and finish itself.
        TaskFirstActivity again = Robolectric.buildActivity(TaskFirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name + ": " + texts(root));
        // Bitmap.createBitmap rejects a zero width or height, which a view that has not been laid
        // out would give; the minimum is 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist.
        File out = new File("target/start-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot: " + out.getAbsolutePath());
    }

    private static String texts(View root) {
        List<String> list = new ArrayList<>();
        collect(root, list);
        return String.join(" | ", list);
    }

    private static void collect(View view, List<String> list) {
        // isShown also checks every ancestor, so hidden subtrees are skipped as a whole; empty
        // texts are left out, and the rest are collected in pre-order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }
}
