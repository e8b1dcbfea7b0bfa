/*
 * Robolectric tests of the settings, edit and feedback screens opened from each remote's control
 * screen. Rows are inserted directly and reloaded after a session clear, so assertions read stored
 * values and not cached entities. Control screens are opened either from home rows or from intents
 * that carry types "1" and the mdata row. Their title-bar icon then leads to settings, whose
 * toggles and rows are checked against the database, pinned launcher shortcuts, legacy
 * add-shortcut broadcasts and the infrared shadow's last transmission. Shortcut intents are
 * reopened to prove they restore the right remote.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.aircond.AirControlDetailActivity;
import com.obrevia.redremote.aircond.AirSettingActivity;
import com.obrevia.redremote.aircond.QuestionfeedbackActivity;
import com.obrevia.redremote.aircond.SettingActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.redremote.data.airData.ZhigaoConstants;
import com.obrevia.redremote.fan.FanControlDetailActivity;
import com.obrevia.redremote.tv.CompileTvControlActivity;
import com.obrevia.redremote.tv.TvControlDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The arguments are passed through in insert's order with a fixed 0 and room "默认". The row
     * returned is the last one loadAll gives back, which is taken to be the one just inserted.
     */
    private static RemoteDB add(String name, String type, String brand, int shortcut, int stick, String brandid) {
        MyApplication.getInstance().insert(name, type, brand, shortcut, stick, 0, "默认", brandid);
        List<RemoteDB> all = MyApplication.getInstance().getSession().getRemoteDBDao().loadAll();
        return all.get(all.size() - 1);
    }

    private static RemoteDB load(RemoteDB r) {
        // Clearing the session drops cached entities, so the load reads the stored row and returns
        // null after a delete; without it the assertions could see an in-memory object that the
        // screen changed but never saved.
        MyApplication.getInstance().getSession().clear();
        return MyApplication.getInstance().getSession().getRemoteDBDao().load(r.getId());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when the click started nothing, which lets callers tell a screen change
        // from an in-place action.
        return next == null ? null : AppStartTest.open(next);
    }

    /** The control screen opened with `types` "1", then its settings icon. */
    private static Activity settings(Class<?> control, RemoteDB r) throws Exception {
        // types "1" is the value home passes on a tap, so this reproduces opening from the list
        // without building home.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), control).putExtra("types", "1").putExtra("mdata", r);
        return click(AppStartTest.open(i), R.id.layout_title_bar_right_iv);
    }

    private static Activity home() {
        Activity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return h;
    }

    private static List<String> names(Activity home) {
        RecyclerView rv = home.findViewById(R.id.id_recyclerview);
        List<String> n = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            n.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name)).getText().toString());
        }
        return n;
    }

    /** Taps the home row of this name and opens its control screen's settings. */
    private static Activity settingsFromHome(Activity home, String name) throws Exception {
        RecyclerView rv = home.findViewById(R.id.id_recyclerview);
        // indexOf returns -1 for an absent name, and the lookup of that holder then fails with
        // NullPointerException.
        rv.findViewHolderForAdapterPosition(names(home).indexOf(name)).itemView.performClick();
        return click(AppStartTest.open(shadowOf(home).getNextStartedActivity()), R.id.layout_title_bar_right_iv);
    }

    private static ShortcutManager shortcuts() {
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
    }

    private static Intent pinned(String id) {
        // Matches by id among shortcuts currently pinned on the shadow ShortcutManager; null means
        // nothing with that id is pinned.
        for (ShortcutInfo s : shortcuts().getPinnedShortcuts()) {
            if (s.getId().equals(id)) {
                return s.getIntent();
            }
        }
        return null;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.layout_title_bar_title_tv)).getText().toString();
    }

    private static void powerKai(Intent shortcut, String name) throws Exception {
        // Clears earlier transmissions so the frequency and pattern checked below come from this
        // power press.
        ShadowConsumerIrManager.reset();
        Activity air = AppStartTest.open(shortcut);
        assertEquals(name, title(air));
        air.findViewById(R.id.powerimg).performClick();
        assertEquals(ZhigaoConstants.redsign, ShadowConsumerIrManager.lastFrequency);
        // assertSame checks identity, so the pattern sent must be the kai array constant itself.
        assertSame(ZhigaoConstants.kai, ShadowConsumerIrManager.lastPattern);
    }

    // 编辑 a TV remote: name, room and shortcut stored, TV shortcut pinned, home shows the name; empty name keeps it.
    @Test
    public void tvCompileStoresNameRoomAndShortcut() throws Exception {
        RemoteDB tv = add("电视", "2", "索尼", 0, 0, "1");
        Activity compile = click(settingsFromHome(home(), "电视"), R.id.compile);
        assertTrue(compile instanceof CompileTvControlActivity);
        assertEquals("2", compile.getIntent().getStringExtra("type"));
        ((EditText) compile.findViewById(R.id.aircond)).setText("卧室的索尼电视");
        ((EditText) compile.findViewById(R.id.airtype)).setText("卧室");
        // selectopen turns the shortcut flag on for this save; the second edit pass below clicks
        // it again and the stored value drops to 0.
        compile.findViewById(R.id.selectopen).performClick();
        compile.findViewById(R.id.save).performClick();
        Intent back = shadowOf(compile).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        RemoteDB r = load(tv);
        assertEquals("卧室的索尼电视", r.getName());
        assertEquals("卧室", r.getFactype());
        assertEquals(1, r.getShortcut());
        // The shortcut id is the name "电视" given at insert plus the row id, even though the row
        // was renamed in this save.
        Intent sc = pinned("电视" + tv.getId());
        assertEquals("2", sc.getStringExtra("types"));
        ShadowConsumerIrManager.reset();
        Activity opened = AppStartTest.open(sc);
        assertTrue(opened instanceof TvControlDetailActivity);
        opened.findViewById(R.id.powerimg).performClick();
        // One power press on the reopened screen produced exactly one infrared transmission.
        assertEquals(1, ShadowConsumerIrManager.count);
        Activity home = AppStartTest.open(back);
        idle();
        assertTrue(names(home).contains("卧室的索尼电视"));

        // No text is entered this time, so the stored name must stay the renamed one.
        compile = click(settingsFromHome(home, "卧室的索尼电视"), R.id.compile);
        compile.findViewById(R.id.selectopen).performClick();
        compile.findViewById(R.id.save).performClick();
        r = load(tv);
        assertEquals("卧室的索尼电视", r.getName());
        assertEquals(0, r.getShortcut());
    }

    private static Intent broadcastShortcut() {
        Intent sc = null;
        // Keeps the last ACTION_ADD_SHORTCUT broadcast seen, so after several installs the newest
        // wins; null if none was sent.
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (AirSettingActivity.ACTION_ADD_SHORTCUT.equals(b.getAction())) {
                sc = b.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            }
        }
        return sc;
    }

    // On 8.0+ the 快捷方式 toggle pins, sending no legacy broadcast; 添加快捷方式 pins too; the
    // broadcast of older releases and both pins reopen the 志高 remote, whose power sends kai.
    @Test
    public void airShortcutsReopenZhigaoRemote() throws Exception {
        RemoteDB air = add("客厅的志高空调", "1", "志高", 0, 0, "510406");
        Activity set = settings(AirControlDetailActivity.class, air);
        assertTrue(set instanceof AirSettingActivity);
        set.findViewById(R.id.shortcut).performClick();
        assertEquals(1, load(air).getShortcut());
        // On this platform level the toggle pins through ShortcutManager, so no legacy broadcast
        // has been sent yet.
        assertNull(broadcastShortcut());
        Intent sc = pinned("客厅的志高空调" + air.getId());
        assertEquals("2", sc.getStringExtra("types"));
        powerKai(sc, "客厅的志高空调");
        ((AirSettingActivity) set).installShortCut("客厅的志高空调", null);
        powerKai(broadcastShortcut(), "客厅的志高空调");

        set.findViewById(R.id.shortcut).performClick();
        assertEquals(0, load(air).getShortcut());
        // Reset clears the recorded pins, so the add-shortcut row then finds no pin and creates a
        // new one with the success toast.
        ShadowShortcutManager.reset(); // the pin is removed on the launcher
        set.findViewById(R.id.addshortcut).performClick();
        assertEquals(1, load(air).getShortcut());
        assertEquals("添加快捷方式成功", ShadowToast.getTextOfLatestToast());
        sc = pinned("客厅的志高空调" + air.getId());
        assertEquals("2", sc.getStringExtra("types"));
        powerKai(sc, "客厅的志高空调");
    }

    // TV: on 8.0+ the 快捷方式 toggle pins a shortcut that opens the TV screen.
    @Test
    public void tvShortcutTogglePins() throws Exception {
        RemoteDB tv = add("电视", "2", "索尼", 0, 0, "1");
        settings(TvControlDetailActivity.class, tv).findViewById(R.id.shortcut).performClick();
        assertEquals(1, load(tv).getShortcut());
        assertTrue(AppStartTest.open(pinned("电视" + tv.getId())) instanceof TvControlDetailActivity);
    }

    // Fan: on 8.0+ the 快捷方式 toggle stores 1 and pins; 添加快捷方式 then finds the pin (已存在); toggle off stores 0; 问题反馈.
    @Test
    public void fanShortcutRowsAndFeedback() throws Exception {
        RemoteDB fan = add("风扇", "3", "美的", 0, 0, "1");
        Activity set = settings(FanControlDetailActivity.class, fan);
        String id = "风扇" + fan.getId();
        set.findViewById(R.id.shortcut).performClick();
        assertEquals(1, load(fan).getShortcut());
        Intent sc = pinned(id);
        assertEquals("2", sc.getStringExtra("types"));
        assertEquals("风扇", title(AppStartTest.open(sc)));
        // The toggle has already pinned this id, so the add-shortcut row reports that the shortcut
        // exists.
        set.findViewById(R.id.addshortcut).performClick();
        assertEquals("快捷方式已存在", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.shortcut).performClick();
        assertEquals(0, load(fan).getShortcut());
        assertTrue(click(set, R.id.questioncommt) instanceof QuestionfeedbackActivity);
    }

    // 置顶 on stores stick 1 and clears it on every other home row; off stores 0.
    @Test
    public void tvStickIsExclusive() throws Exception {
        // Two rows start pinned so the check covers clearing more than one other row.
        RemoteDB a = add("空调", "1", "格力", 0, 1, "510400");
        RemoteDB f = add("风扇", "3", "美的", 0, 1, "1");
        RemoteDB tv = add("电视", "2", "索尼", 0, 0, "1");
        Activity set = settingsFromHome(home(), "电视");
        set.findViewById(R.id.homebutn).performClick();
        assertEquals(1, load(tv).getStick());
        assertEquals(0, load(a).getStick());
        assertEquals(0, load(f).getStick());
        set.findViewById(R.id.homebutn).performClick();
        assertEquals(0, load(tv).getStick());
    }

    // 置顶 on a screen opened before home has loaded, as from a launcher shortcut, leaves one pinned row.
    @Test
    public void airStickWithoutHomeListIsExclusive() throws Exception {
        RemoteDB tv = add("电视", "2", "索尼", 0, 1, "1");
        RemoteDB air = add("空调", "1", "志高", 0, 0, "510406");
        // An empty static home list stands for home not having loaded; the stick must still be
        // cleared in the database on the TV row.
        HomeActivity.parkData = new ArrayList<>();
        settings(AirControlDetailActivity.class, air).findViewById(R.id.homebutn).performClick();
        assertEquals(1, load(air).getStick());
        assertEquals(0, load(tv).getStick());
    }

    // 删除 asks; 取消 keeps the row, 删除 removes it and returns home (CLEAR_TOP), which no longer lists it.
    @Test
    public void airDeleteAsksThenRemoves() throws Exception {
        RemoteDB air = add("书房空调", "1", "格力", 0, 0, "510400");
        add("风扇", "3", "美的", 0, 0, "1");
        Activity set = settings(AirControlDetailActivity.class, air);
        set.findViewById(R.id.delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog title quotes the remote's own name, checked here with the exact string.
        assertEquals("确定要删除 “书房空调” 吗?", ((TextView) d.findViewById(R.id.title)).getText().toString());
        d.findViewById(R.id.tv_item1).performClick();
        // tv_item1 cancels: the dialog closes and the stored row is unchanged.
        assertFalse(d.isShowing());
        assertEquals("书房空调", load(air).getName());
        set.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2).performClick();
        assertNull(load(air));
        assertTrue(set.isFinishing());
        Intent back = shadowOf(set).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Activity home = AppStartTest.open(back);
        idle();
        // After deletion, home reloads from the database and lists only the remaining fan.
        assertEquals(Collections.singletonList("风扇"), names(home));
    }

    // aircond.SettingActivity from `mdata`: toggle follows the flag, 问题反馈 opens, 删除 removes the row.
    @Test
    public void settingActivityRows() throws Exception {
        RemoteDB r = add("空调", "1", "格力", 1, 0, "510400");
        // Opened with only mdata and no types extra; the toggle's initial state comes from the
        // row's shortcut value 1.
        Activity set = AppStartTest.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("mdata", r));
        ToggleButton t = set.findViewById(R.id.shortcut);
        assertTrue(t.isChecked());
        t.performClick();
        assertFalse(t.isChecked());
        assertTrue(click(set, R.id.questioncommt) instanceof QuestionfeedbackActivity);
        set.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2).performClick();
        assertNull(load(r));
        // Deleting here also starts HomeActivity, as the control screen's settings do.
        assertEquals(HomeActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }
}
