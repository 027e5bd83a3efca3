/*
 * Seeds a TipBean through TipBeanSqlUtil, opens the marquee and clock edit screens by intent with
 * its id, changes their controls, and checks both what gets saved and what the show and clock
 * screens display. Each test follows the same path: edit, tap the preview and follow the started
 * intent, save through the title bar's third child, then reopen the edit screen to read the stored
 * choices back. Each test ends by checking that an id with no record, "none", makes each screen
 * finish itself. The marquee test pauses the Choreographer, so frames only advance when the test
 * moves the looper clock.
 */
package com.lin.xiahsautotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lin.xiahsautotask.Bean.SQL.TipBean;
import com.lin.xiahsautotask.Bean.SQL.TipBeanSqlUtil;
import com.lin.xiahsautotask.More.MoreClockEditActivity;
import com.lin.xiahsautotask.More.MoreClockMainActivity;
import com.lin.xiahsautotask.More.MoreMarqueeEditActivity;
import com.lin.xiahsautotask.More.MoreMarqueeShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The marquee and clock screens, opened by intent with a saved TipBean's "tipID".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MoreScreensTest {

    /**
     * Runs the full create/start/resume lifecycle and returns the activity even if it finished
     * during onCreate, which the "none" checks depend on.
     */
    private static <T extends Activity> T open(Class<T> screen, String tipID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tipID", tipID);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void marqueeEditSavesSpeedFillAndDirectionAndShowPlaysThem() {
        // 字幕每 5ms 滚一次、每次都要重绘：帧只在测试推进时钟时才走，否则 idle() 追不完
        ShadowChoreographer.setPaused(true);
        // The red and black colours seeded here are what the show screen's red-dot count and black
        // background assertions look for later.
        TipBeanSqlUtil.getInstance().add(new TipBean(null, "mq1", "", "欢迎光临", 2, 2, 50, 10, 0, 2,
                "#FF0000", "#000000", "", false, false, false, false, false));
        MoreMarqueeEditActivity edit = open(MoreMarqueeEditActivity.class, "mq1");
        ((SeekBar) edit.findViewById(R.id.seekbar_seed)).setProgress(30);
        // Picks a left direction and circle fill before previewing, so the preview and the later
        // save both carry them.
        edit.findViewById(R.id.an_left).performClick();
        edit.findViewById(R.id.bt_fill_circle).performClick();
        edit.findViewById(R.id.id_led_view).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(MoreMarqueeShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mq1", next.getStringExtra("tipID"));
        assertEquals(30, TipBeanSqlUtil.getInstance().searchByID("mq1").getTextSpeed());

        ((SeekBar) edit.findViewById(R.id.seekbar_seed)).setProgress(40);
        ((ViewGroup) edit.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        TipBean saved = TipBeanSqlUtil.getInstance().searchByID("mq1");
        // All three values are joined into one string so a failure reports them together; left
        // direction and circle fill are both stored as 1.
        assertEquals("40 1 1", saved.getTextSpeed() + " " + saved.getDirecet() + " " + saved.getFillType());
        // Saving also finishes the edit screen.
        assertTrue(edit.isFinishing());
        // A fresh edit screen must restore its radio buttons from the saved record.
        edit = open(MoreMarqueeEditActivity.class, "mq1");
        assertTrue(((RadioButton) edit.findViewById(R.id.an_left)).isChecked());
        assertTrue(((RadioButton) edit.findViewById(R.id.bt_fill_circle)).isChecked());

        MoreMarqueeShowActivity show = open(MoreMarqueeShowActivity.class, "mq1");
        // Moving the paused clock by 100 ms lets layout and the first frames run, so the LED view
        // has a size before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View board = show.findViewById(R.id.id_super_view);
        View led = show.findViewById(R.id.id_led_view);
        assertEquals(Color.BLACK, ((ColorDrawable) board.getBackground()).getColor());
        // The bitmap uses the LED view's laid-out size, so this only works once layout has given
        // it a nonzero width and height.
        Bitmap bitmap = Bitmap.createBitmap(led.getWidth(), led.getHeight(), Bitmap.Config.ARGB_8888);
        led.draw(new Canvas(bitmap));
        int red = 0;
        int first = -1;
        // Counts exact-red pixels and keeps the row-major index of the first one, y * width + x.
        // For example, with width 1080, a first red pixel at (10, 2) gives 2170; first stays -1
        // until the first red pixel is found.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
                first = first < 0 && red > 0 ? y * bitmap.getWidth() + x : first;
            }
        }
        // More than 100 red pixels shows the dots were drawn; the message reports the count.
        assertTrue("dots " + red, red > 100);
        // a round dot's top row is short: a dot's width (36 px here) to the right of its first red pixel is off it
        assertNotEquals(Color.RED, bitmap.getPixel(first % bitmap.getWidth() + 35, first / bitmap.getWidth()));
        // The board's scroll offset must grow over 50 ms of clock time.
        int x0 = board.getScrollX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(board.getScrollX() > x0);   // to the left
        led.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // past the next frame's sync barrier
        assertEquals("再点击一次即可退出！", ShadowToast.getTextOfLatestToast());
        // A second tap after the toast finishes the screen.
        led.performClick();
        assertTrue(show.isFinishing());

        // With no record for the id, both marquee screens finish at once.
        assertTrue(open(MoreMarqueeShowActivity.class, "none").isFinishing());
        assertTrue(open(MoreMarqueeEditActivity.class, "none").isFinishing());
    }

    @Test
    public void clockEditPreviewAndSaveKeepSecondsAndNoDate() throws Exception {
        // The description "上班" must appear on the clock screen; the seeded green text colour is
        // replaced by white through the picker.
        TipBeanSqlUtil.getInstance().add(new TipBean(null, "ck1", "", "上班", 0, 0, 30, 0, 0, 0,
                "#00FF00", "#000000", "", false, false, true, true, true));
        MoreClockEditActivity edit = open(MoreClockEditActivity.class, "ck1");
        // Toggles the seconds and date boxes; after saving, seconds is checked and date is not.
        edit.findViewById(R.id.id_check_second).performClick();
        edit.findViewById(R.id.id_check_date).performClick();
        // 文字颜色：取色器从白色开始，直接确定
        edit.findViewById(R.id.id_text_color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's dismissal and colour update before the preview is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.rel_main).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(MoreClockMainActivity.class.getName(), next.getComponent().getClassName());
        // The preview carries an id other than "ck1", yet the clock screen built from it shows the
        // unsaved edits: seconds, white text and no date.
        assertNotEquals("ck1", next.getStringExtra("tipID"));

        MoreClockMainActivity clock = Robolectric.buildActivity(MoreClockMainActivity.class, next).setup().get();
        TextView time = clock.findViewById(R.id.tv_time);
        String first = time.getText().toString();
        // HH:MM:SS, since seconds were turned on.
        assertTrue(first, first.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Color.WHITE, time.getCurrentTextColor());
        assertEquals(View.GONE, clock.findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.VISIBLE, clock.findViewById(R.id.tv_day).getVisibility());
        assertEquals("上班", ((TextView) clock.findViewById(R.id.tv_descript)).getText().toString());
        // The real sleep lets wall-clock time pass a second boundary, and idleFor runs the
        // screen's queued update, so the time text must change.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, time.getText().toString());

        ((ViewGroup) edit.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();   // 保存
        edit = open(MoreClockEditActivity.class, "ck1");
        assertTrue(((CheckBox) edit.findViewById(R.id.id_check_second)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(R.id.id_check_date)).isChecked());
        // The saved record alone must give the same result: seconds shown, date hidden.
        clock = open(MoreClockMainActivity.class, "ck1");
        assertTrue(((TextView) clock.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, clock.findViewById(R.id.tv_date).getVisibility());

        // An unknown id finishes both clock screens.
        assertTrue(open(MoreClockMainActivity.class, "none").isFinishing());
        assertTrue(open(MoreClockEditActivity.class, "none").isFinishing());
    }
}
