/*
 * Drives the add-remote flows end to end in Robolectric. Each flow runs from the home screen's 添加
 * through device and brand choice and the long-press key test with its question sheet, to the
 * naming screen. The test then checks the stored RemoteDB row, the home list and any pinned
 * shortcut. The helpers chain screens by taking each started intent and building its activity with
 * AppStartTest.open, so every step consumes the intent it follows. row expects the test's own save
 * to be the only stored row.
 */
package com.obrevia.redremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrevia.redremote.activity.AddredremoteActivity;
import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.aircond.AirControlDetailActivity;
import com.obrevia.redremote.aircond.CompileAirCongActivity;
import com.obrevia.redremote.aircond.MissingEquipmentActivity;
import com.obrevia.redremote.aircond.SelectAircondActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.redremote.fan.CompileFanControlActivity;
import com.obrevia.redremote.fan.FanPowerTestActivity;
import com.obrevia.redremote.fan.SelectFanActivity;
import com.obrevia.redremote.tv.AddTvControlActivity;
import com.obrevia.redremote.tv.AddTvRedmoteActivity;
import com.obrevia.redremote.tv.CompileTvControlActivity;
import com.obrevia.redremote.tv.SelectTvActivity;
import com.obrevia.redremote.tv.TvControlDetailActivity;
import com.obrevia.redremote.tv.TvTestKeyControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddRemoteTest {

    private static Activity next(Activity a, Class<?> c) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the one
        // after it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // Building from the intent hands its extras to the new screen.
        return AppStartTest.open(i);
    }

    private static String text(Object o, int id) {
        // Works on a dialog or an activity; the view found must be a TextView.
        View v = o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((Activity) o).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void click(AdapterView<?> list, int pos) {
        // Passes the adapter's own row view and uses the position as the row id as well.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** Home's 添加, a device tile, then the brand at pos in the brand list. */
    private static Activity brand(int device, Class<?> select, int pos) throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("添加", text(home, R.id.layout_title_bar_right_tv));
        // The right-hand title text is the 添加 button.
        home.findViewById(R.id.layout_title_bar_right_tv).performClick();
        Activity add = next(home, AddredremoteActivity.class);
        add.findViewById(device).performClick();
        Activity sel = next(add, select);
        click((AdapterView<?>) sel.findViewById(R.id.brandlist), pos);
        // Returns the brand list itself, so the caller's next call checks which screen the pick
        // started.
        return sel;
    }

    /** Long press on openfan: ripple runs, and after 3 s the sheet asks; answers with item. */
    private static void press(Activity test, String question, int item) {
        View ripple = test.findViewById(R.id.diffuseView);
        // Remembering the current sheet lets the later checks tell a new sheet from one left by an
        // earlier round.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(test.findViewById(R.id.openfan).performLongClick());
        // Reads the ripple's private mDiffuse flag to confirm the animation started.
        assertTrue((Boolean) ReflectionHelpers.getField(ripple, "mDiffuse"));
        // At 2.9 s no new sheet may exist yet. The next 100 ms crosses 3 s, by which time the
        // ripple has stopped and the sheet is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertSame(before, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse((Boolean) ReflectionHelpers.getField(ripple, "mDiffuse"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // tv_item3 holds the question text, and item names the answer button, which must close the
        // sheet.
        assertEquals(question, text(d, R.id.tv_item3));
        d.findViewById(item).performClick();
        assertFalse(d.isShowing());
    }

    /** Optionally picks a room cell and the shortcut toggle, saves, and returns the home it reopens. */
    private static Activity save(Activity compile, int room, boolean shortcut) throws Exception {
        // A negative room skips the grid, for tests that already picked a cell.
        if (room >= 0) {
            click((AdapterView<?>) compile.findViewById(R.id.gridview), room);
        }
        if (shortcut) {
            compile.findViewById(R.id.selectopen).performClick();
        }
        compile.findViewById(R.id.save).performClick();
        assertTrue(compile.isFinishing());
        // peek leaves the intent queued, so next can still consume and open it.
        Intent i = shadowOf(compile).peekNextStartedActivity();
        // The home intent must carry CLEAR_TOP so that the screens above the home are closed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return next(compile, HomeActivity.class);
    }

    /** The single saved row, checked against the home list's first row. */
    private static RemoteDB row(Activity home, String name, String type, String brand, String brandid) {
        // Loads every row from the DAO; the test's one save must be the only row.
        List<RemoteDB> rows = MyApplication.getInstance().getSession().getRemoteDBDao().loadAll();
        assertEquals(1, rows.size());
        RemoteDB r = rows.get(0);
        assertEquals(name, r.getName());
        assertEquals(type, r.getType());
        assertEquals(brand, r.getBrand());
        assertEquals(brandid, r.getBrandid());
        // Runs posted main-thread work so the home list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // nonefac shows while no rows exist (see AppStartTest.start), so it must be gone once a
        // row is saved.
        assertEquals(View.GONE, home.findViewById(R.id.nonefac).getVisibility());
        RecyclerView list = home.findViewById(R.id.id_recyclerview);
        assertEquals(name, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        return r;
    }

    private static List<ShortcutInfo> pinned(Activity a) {
        // Returns the pinned shortcuts as ShortcutManager reports them.
        return a.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    // Air conditioner: brand, room cell names it, save with shortcut; the shortcut opens its control screen.
    @Test
    public void addAirConditionerWithShortcut() throws Exception {
        // Brand position 0 must be 格力, and the saved row carries its brandid 510400.
        Activity compile = next(brand(R.id.aircond, SelectAircondActivity.class, 0), CompileAirCongActivity.class);
        assertEquals("格力空调", ((TextView) compile.findViewById(R.id.aircond)).getHint().toString());
        // Grid cell 1 is 客厅; picking it fills the name field with the room followed by the hint.
        click((AdapterView<?>) compile.findViewById(R.id.gridview), 1);
        assertEquals("客厅的格力空调", text(compile, R.id.aircond));
        // The room argument is -1 because the room was already picked above, and true turns on the
        // shortcut toggle.
        Activity home = save(compile, -1, true);
        RemoteDB r = row(home, "客厅的格力空调", "1", "格力", "510400");
        assertEquals(1, r.getShortcut());
        List<ShortcutInfo> pins = pinned(compile);
        assertEquals(1, pins.size());
        assertEquals("客厅的格力空调", pins.get(0).getShortLabel().toString());
        Intent i = pins.get(0).getIntent();
        assertEquals(AirControlDetailActivity.class.getName(), i.getComponent().getClassName());
        // Every extra on the pinned intent is a string, including the row id; types is 2 here.
        String[][] extras = {{"types", "2"}, {"name", "客厅的格力空调"}, {"id", r.getId() + ""},
                {"brand", "格力"}, {"brandid", "510400"}, {"factype", ""}, {"shortcut", "1"},
                {"type", "1"}, {"stick", "0"}, {"shake", "0"}};
        for (String[] e : extras) {
            assertEquals(e[0], e[1], i.getStringExtra(e[0]));
        }
        // Opening the shortcut's intent directly must show the saved name as the title.
        assertEquals("客厅的格力空调", text(AppStartTest.open(i), R.id.layout_title_bar_title_tv));
    }

    // An empty name is saved as the brand name; toggle off requests no shortcut.
    @Test
    public void emptyNameFallsBackToBrand() throws Exception {
        Activity compile = next(brand(R.id.aircond, SelectAircondActivity.class, 1), CompileAirCongActivity.class);
        assertEquals("志高空调", ((TextView) compile.findViewById(R.id.aircond)).getHint().toString());
        // Nothing was typed, so the saved name is the bare brand 志高 rather than the hint 志高空调.
        RemoteDB r = row(save(compile, -1, false), "志高", "1", "志高", "510406");
        assertEquals(0, r.getShortcut());
        // The toggle stayed off, so nothing is pinned.
        assertTrue(pinned(compile).isEmpty());
    }

    // TV: key test, 有响应, room name, save with shortcut to TvControlDetailActivity.
    @Test
    public void addTvThroughKeyTest() throws Exception {
        Activity entry = next(brand(R.id.tv, SelectTvActivity.class, 0), AddTvRedmoteActivity.class);
        // The TV image opens a sheet asking whether the set is on.
        entry.findViewById(R.id.tvimg).performClick();
        Dialog power = ShadowDialog.getLatestDialog();
        assertEquals("电视是否开机?", text(power, R.id.tv_item3));
        // tv_item2 in that sheet starts AddTvControlActivity, and next consumes that intent. The
        // entry screen's own tv_item1 then leads to the key test instead.
        power.findViewById(R.id.tv_item2).performClick();
        next(entry, AddTvControlActivity.class);
        entry.findViewById(R.id.tv_item1).performClick();
        Activity test = next(entry, TvTestKeyControlActivity.class);
        // tv_item2 is the 有响应 answer, which moves on to naming.
        press(test, "电视是否有响应?", R.id.tv_item2);
        Activity compile = next(test, CompileTvControlActivity.class);
        // Cell 2 is 卧室, giving 卧室的海信电视; TV rows have type 2, and 海信 has brandid 1.
        Activity home = save(compile, 2, true);
        RemoteDB r = row(home, "卧室的海信电视", "2", "海信", "1");
        assertEquals(1, r.getShortcut());
        List<ShortcutInfo> pins = pinned(compile);
        assertEquals(1, pins.size());
        Intent i = pins.get(0).getIntent();
        assertEquals(TvControlDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(r.getId() + "", i.getStringExtra("id"));
        assertEquals("卧室的海信电视", text(AppStartTest.open(i), R.id.layout_title_bar_title_tv));
    }

    // Guided TV test: arrows switch keys and reset the count; five 没有响应 on one key name the brand.
    @Test
    public void fiveMissesOpenMissingEquipment() throws Exception {
        Activity entry = next(brand(R.id.tv, SelectTvActivity.class, 1), AddTvRedmoteActivity.class);
        // Here the entry screen's tv_item2 leads straight to the guided test.
        entry.findViewById(R.id.tv_item2).performClick();
        Activity test = next(entry, AddTvControlActivity.class);
        View left = test.findViewById(R.id.left_icon);
        View right = test.findViewById(R.id.right_img);
        // The key label sits in opentv. Right steps from 目录 to 静音 and then two more to 音量+, and
        // left steps back.
        assertEquals("目录", text(test, R.id.opentv));
        right.performClick();
        assertEquals("静音", text(test, R.id.opentv));
        right.performClick();
        right.performClick();
        assertEquals("音量+", text(test, R.id.opentv));
        left.performClick();
        assertEquals("静音", text(test, R.id.opentv));
        // Three misses on 静音 stay under five.
        for (int n = 0; n < 3; n++) {
            press(test, "电视是否有响应?", R.id.tv_item1);
        }
        // Switching keys resets the count, so four more misses on 目录 still open nothing.
        left.performClick();
        assertEquals("目录", text(test, R.id.opentv));
        for (int n = 0; n < 4; n++) {
            press(test, "电视是否有响应?", R.id.tv_item1);
        }
        assertNull(shadowOf(test).peekNextStartedActivity());
        // Before the fifth miss, the test label reads 再试一次?.
        assertEquals("再试一次?", text(test, R.id.test));
        press(test, "电视是否有响应?", R.id.tv_item1);
        // The fifth miss on 目录 opens the missing-device screen for brand position 1, which is 创维.
        Activity missing = next(test, MissingEquipmentActivity.class);
        assertTrue(text(missing, R.id.missingtv).contains("创维"));
    }

    // Fan: power test, 有响应, room name, save stores a type "3" row.
    @Test
    public void addFan() throws Exception {
        Activity test = next(brand(R.id.fan, SelectFanActivity.class, 0), FanPowerTestActivity.class);
        // tv_item2 answers 有响应 and opens fan naming.
        press(test, "风扇是否有响应?", R.id.tv_item2);
        Activity compile = next(test, CompileFanControlActivity.class);
        // Cell 3 is 书房; fans have type 3, and 美的 has brandid 1.
        RemoteDB r = row(save(compile, 3, false), "书房的美的风扇", "3", "美的", "1");
        assertEquals(0, r.getShortcut());
    }

    // Leaving the key test within 3 s of a long press: no question sheet comes up afterwards.
    @Test
    public void leavingBeforeThreeSecondsShowsNoSheet() throws Exception {
        for (Class<? extends Activity> c : new Class[]{FanPowerTestActivity.class,
                AddTvControlActivity.class, TvTestKeyControlActivity.class}) {
            // setup runs each screen to the resumed state without an intent.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
            Dialog before = ShadowDialog.getLatestDialog();
            assertTrue(screen.get().findViewById(R.id.openfan).performLongClick());
            // Tearing the screen down inside 3 s must drop the pending sheet.
            screen.pause().stop().destroy();
            // Four seconds runs well past the 3 s delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The class name in the message shows which screen failed.
            assertSame(c.getName(), before, ShadowDialog.getLatestDialog());
        }
    }
}
