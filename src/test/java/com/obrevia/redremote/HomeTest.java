/*
 * Robolectric tests of the home screen and the screens reached from it. Each test seeds remote
 * rows through MyApplication.insert, builds HomeActivity, and drives it by clicking views. Helpers
 * find rows in the RecyclerView, open the long-press sheet and read the DAO back, so assertions
 * cover both what is drawn and what is stored. Tests that open further screens follow the started
 * intents with AppStartTest and check extras, toasts, vibration and the dialogs each screen shows.
 * The main looper is idled after setup and before each list read, so that posted work has run.
 */
package com.obrevia.redremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.redremote.MyCenterActivity.MyCenterActivity;
import com.obrevia.redremote.activity.AboutUsActivity;
import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.aircond.AirControlDetailActivity;
import com.obrevia.redremote.aircond.CompileAirCongActivity;
import com.obrevia.redremote.aircond.QuestionfeedbackActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.redremote.fan.CompileFanControlActivity;
import com.obrevia.redremote.fan.FanControlDetailActivity;
import com.obrevia.redremote.tv.CompileTvControlActivity;
import com.obrevia.redremote.tv.TvControlDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Takes flat triples of name, type and stick, so ("风扇","3","1") inserts a fan stored as
     * pinned, with brand "b", room "客厅" and brand id "1". The rows are inserted before the
     * activity is built so that its first load sees them. A rows length that is not a multiple of
     * three throws ArrayIndexOutOfBoundsException.
     */
    private static HomeActivity home(String... rows) {
        for (int i = 0; i < rows.length; i += 3) {
            MyApplication.getInstance().insert(rows[i], rows[i + 1], "b", 0, Integer.parseInt(rows[i + 2]), 0, "客厅", "1");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs what setup posted to the main looper, so the list and placeholder visibility are
        // final before the caller asserts.
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity a) {
        // Pending adapter changes made by earlier clicks are applied before the view is returned,
        // so counts and holders match the database.
        idle();
        return (RecyclerView) a.findViewById(R.id.id_recyclerview);
    }

    private static View row(Activity a, int i) {
        // Throws NullPointerException if position i has no bound holder, for example when it is
        // past the last row.
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String name(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.name)).getText().toString();
    }

    // Long-presses row i and clicks item id of the sheet; returns the sheet's item3 label before the click.
    private static String sheet(Activity a, int i, int id) {
        row(a, i).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The label is read before the click because the pin item's text depends on the row's
        // current stick state, which the click may change.
        String pin = ((TextView) d.findViewById(R.id.tv_item3)).getText().toString();
        d.findViewById(id).performClick();
        return pin;
    }

    private static List<RemoteDB> db() {
        return MyApplication.getInstance().getSession().getRemoteDBDao().loadAll();
    }

    /**
     * Returns the first stored row with this exact name, or null once it has been deleted.
     */
    private static RemoteDB byName(String n) {
        for (RemoteDB r : db()) {
            if (r.getName().equals(n)) {
                return r;
            }
        }
        return null;
    }

    // Rows by name with their type's icon, pinned first; a tap opens the type's control screen.
    @Test
    public void listsRemotesPinnedFirstAndOpensControls() throws Exception {
        // The fan is the only row inserted with stick 1, so it is expected first; air and TV then
        // keep insertion order, giving fan, air, TV.
        HomeActivity home = home("空调", "1", "0", "电视", "2", "0", "风扇", "3", "1");
        assertEquals(View.GONE, home.findViewById(R.id.nonefac).getVisibility());
        assertEquals(View.VISIBLE, list(home).getVisibility());
        String[] names = {"风扇", "空调", "电视"};
        int[] icons = {R.drawable.home_fs_ic, R.drawable.home_kt_ic, R.drawable.home_ds_ic};
        Class<?>[] screens = {FanControlDetailActivity.class, AirControlDetailActivity.class, TvControlDetailActivity.class};
        assertEquals(3, list(home).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], name(home, i));
            ImageView icon = (ImageView) row(home, i).findViewById(R.id.icon);
            // Checks the resource the drawable was inflated from, which ties each row's icon to
            // its type.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            row(home, i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // A tap passes types "1" and the whole RemoteDB; the id check shows it is the tapped
            // row and not another one with a similar name.
            assertEquals("1", next.getStringExtra("types"));
            assertEquals(byName(names[i]).getId(), ((RemoteDB) next.getSerializableExtra("mdata")).getId());
        }
    }

    // A phone without the infrared service: home opens and says that it has no infrared.
    @Test
    public void homeWithoutInfraredServiceSaysSo() {
        // The static flag outlives the test, so the finally block resets it even when an assertion
        // fails and later tests still get the service.
        ShadowConsumerIrManager.service = false;
        try {
            home();
            assertEquals("对不起，该设备上没有红外功能!", ShadowToast.getTextOfLatestToast());
        } finally {
            ShadowConsumerIrManager.reset();
        }
    }

    // No rows: placeholder shown, list hidden; back shows the toast and the flag clears after 2 s.
    @Test
    public void emptyHomeAndBackPress() {
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nonefac).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.id_recyclerview).getVisibility());
        // Clears earlier toasts, so the count below only covers the two back presses.
        ShadowToast.reset();
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次，退出应用", ShadowToast.getTextOfLatestToast());
        // Waiting 2 s clears the press-again flag, so the second press counts as a first press
        // again: a second toast and no finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
    }

    // Sheet: delete (cancel keeps, confirm removes), edit opens the compile screen, pin/unpin.
    @Test
    public void longPressSheetDeletesEditsAndPins() throws Exception {
        // Only the air row is pinned, so rows read air, TV, fan, and each index maps to the
        // compile class at the same position.
        HomeActivity home = home("空调", "1", "1", "电视", "2", "0", "风扇", "3", "0");
        Class<?>[] compile = {CompileAirCongActivity.class, CompileTvControlActivity.class, CompileFanControlActivity.class};
        for (int i = 0; i < 3; i++) {
            sheet(home, i, R.id.tv_item2);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(compile[i].getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("type"));
            assertEquals(name(home, i), ((RemoteDB) next.getSerializableExtra("mdata")).getName());
        }
        // Pinning the fan at row 2 clears the air row's stick as well, so only one row stays
        // pinned; the fan then moves to row 0.
        assertEquals("置顶", sheet(home, 2, R.id.tv_item3));
        assertEquals(1, byName("风扇").getStick());
        assertEquals(0, byName("空调").getStick());
        assertEquals("风扇", name(home, 0));
        assertEquals("取消置顶", sheet(home, 0, R.id.tv_item3));
        assertEquals(0, byName("风扇").getStick());

        // The first dialog's tv_item1 is the cancel button, so row count and database both stay at
        // three.
        sheet(home, 1, R.id.tv_item1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item1).performClick();
        assertEquals(3, db().size());
        assertEquals(3, list(home).getAdapter().getItemCount());
        // The name is captured before deletion because indices shift afterwards; the final check
        // confirms neither remaining row has it.
        String gone = name(home, 1);
        sheet(home, 1, R.id.tv_item1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2).performClick();
        assertNull(byName(gone));
        assertEquals(2, list(home).getAdapter().getItemCount());
        assertFalse(gone.equals(name(home, 0)) || gone.equals(name(home, 1)));
    }

    // My center: the switch drives BaseActivity's 60 ms click vibration; rows open feedback and about.
    @Test
    public void myCenterVibrationSwitchAndRows() throws Exception {
        HomeActivity home = home();
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        // Clears vibrations from setup so the next reading comes only from the mycenter click.
        ShadowVibrator.reset();
        home.findViewById(R.id.mycenter).performClick();
        assertEquals(60, shadowOf(vibrator).getMilliseconds());
        Activity center = AppStartTest.follow(home);
        assertTrue(center instanceof MyCenterActivity);
        View toggle = center.findViewById(R.id.vibrate);
        // The first toggle turns click vibration off: the feedback click then records 0 ms and no
        // vibration. The second toggle turns it back on, so the about click vibrates 60 ms again.
        toggle.performClick();
        ShadowVibrator.reset();
        center.findViewById(R.id.feedback).performClick();
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(AppStartTest.follow(center) instanceof QuestionfeedbackActivity);
        toggle.performClick();
        center.findViewById(R.id.about).performClick();
        assertEquals(60, shadowOf(vibrator).getMilliseconds());
        assertTrue(AppStartTest.follow(center) instanceof AboutUsActivity);
    }

    // Feedback refuses empty text; otherwise mails it through ACTION_SENDTO and finishes.
    @Test
    public void feedbackNeedsTextThenMails() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.mycenter).performClick();
        Activity center = AppStartTest.follow(home);
        center.findViewById(R.id.feedback).performClick();
        Activity fb = AppStartTest.follow(center);
        // With the content field empty, submit only shows a toast: no activity is started and the
        // screen stays open.
        fb.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        assertNull(shadowOf(fb).getNextStartedActivity());
        ((EditText) fb.findViewById(R.id.content)).setText("按键无效");
        fb.findViewById(R.id.submit).performClick();
        Intent mail = shadowOf(fb).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("按键无效", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(fb.isFinishing());
    }
}
