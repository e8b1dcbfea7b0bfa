/*
 * Opens each saved remote from the home list and checks, button by button, the labels the screen
 * shows and the infrared patterns and frequency it sends, as read from ShadowConsumerIrManager's
 * fields. 志高 buttons must send the frames defined in ZhigaoConstants and ZhigaowinSpeed, while
 * gree decodes each 格力 frame bit by bit against CodeCommand.base. Other tests cover screens with
 * no emitter or no infrared service, the air detail screen's label cycles, the TV's round menu and
 * number sheet, and the fan settings link.
 */
package com.obrevia.redremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.aircond.AirDetailControlActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.redremote.data.airData.ZhigaoConstants;
import com.obrevia.redremote.data.airData.ZhigaowinSpeed;
import com.obrevia.redremote.date.CodeCommand;
import com.obrevia.redremote.fan.FanSettingActivity;
import com.obrevia.view.RoundMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlScreensTest {

    // Robolectric runs @Resetter only for its own shadows, so the emitter stand-in is reset here.
    @Before
    @After
    public void resetEmitter() {
        // Tests switch service and hasEmitter off and raise the counters, so resetting both before
        // and after keeps that from reaching other tests.
        ShadowConsumerIrManager.reset();
    }

    // Saves a row as the app does and taps it, the last row, on the home list.
    private static Activity open(String name, String type, String brandid) throws Exception {
        // Brand and room are fixed at 牌 and 客厅; the tests vary only name, type and brandid.
        MyApplication.getInstance().insert(name, type, "牌", 0, 0, 0, "客厅", brandid);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RecyclerView list = home.findViewById(R.id.id_recyclerview);
        // An earlier open in the same test leaves its row in the list too, as the 志高-then-格力 test
        // does.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        // follow opens whatever screen the row's click started.
        Activity a = AppStartTest.follow(home);
        assertEquals(name, text(a, R.id.layout_title_bar_title_tv));
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int[] tap(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
        // lastPattern is read once after all the taps, so only the state after the final tap is
        // checked.
        return ShadowConsumerIrManager.lastPattern;
    }

    private static void touch(View v, float x, float y) {
        // Sends DOWN and then UP at the same point, so RoundMenuView sees press and release on one
        // target.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Reads bits 0..63 of a 格力 frame at temperature tmp; the rest must be CodeCommand.base, the check nibble SendMsg's rule.
    private static long gree(int[] p, int tmp) {
        assertEquals(139, p.length);
        int[] q = p.clone();
        long bits = 0;
        for (int k = 0; k < 64; k++) {
            // Each bit's space follows its 600 mark. Bits 0 to 31 start at index 2, and bits 32 to
            // 63 start at index 74, past the link bits and the gap.
            int i = k < 32 ? 2 + 2 * k : 74 + 2 * (k - 32);
            assertEquals(600, p[i]);
            if (p[i + 1] == 1600) {
                bits |= 1L << k;
            } else {
                assertEquals(600, p[i + 1]);
            }
            // Putting base's value back into every bit space leaves only the header, link, gap and
            // trailer to compare with base.
            q[i + 1] = CodeCommand.base[i + 1];
        }
        assertArrayEquals(CodeCommand.base, q);
        // Bits allowed to vary are 0-5, 8-11, 23-24, 32, 35 and 60-63. Every other bit must equal
        // base's 0x50 in byte 3.
        long written = 0x3FL | 0xF00L | 3L << 23 | 9L << 32 | 0xFL << 60;
        assertEquals(0x50L << 24, bits & ~written);
        // Mode is bits 0-2, the temperature is bits 8-11 plus 16, and bit 35 is a direction flag.
        long mode = bits & 7, t = (bits >> 8 & 15) + 16, dir2 = bits >> 35 & 1;
        assertEquals(tmp, t);
        // Check nibble example: mode 1 at 25°C with bit 35 clear gives (0 + 9 + 5 + 0) & 15 = 14;
        // with bit 35 set it gives 15.
        assertEquals((mode - 1 + t - 16 + 5 + dir2) & 15, bits >>> 60);
        return bits;
    }

    @Test
    public void zhigaoButtonsSendTheirCodes() throws Exception {
        Activity a = open("主卧志高空调", "1", "510406");
        // kai and guan alternate on the same power button, and the carrier must be 38000 Hz.
        assertArrayEquals(ZhigaoConstants.kai, tap(a, R.id.powerimg, 1));
        assertEquals(38000, ShadowConsumerIrManager.lastFrequency);
        assertArrayEquals(ZhigaoConstants.guan, tap(a, R.id.powerimg, 1));
        assertArrayEquals(ZhigaoConstants.refrigeration, tap(a, R.id.modetv, 1));
        assertEquals("制冷", text(a, R.id.air_mode));
        // The temperature starts at 25, so one + tap sends the 26 frame.
        assertArrayEquals(ZhigaoConstants.getrefrigerationtemper(26), tap(a, R.id.add, 1));
        assertEquals("26°C", text(a, R.id.icenumber));
        // Six more taps would reach 32, but the temperature stops at 30; twenty − taps then stop
        // at 16.
        assertArrayEquals(ZhigaoConstants.getrefrigerationtemper(30), tap(a, R.id.add, 6));
        assertEquals("30°C", text(a, R.id.icenumber));
        assertArrayEquals(ZhigaoConstants.getrefrigerationtemper(16), tap(a, R.id.reduce, 20));
        assertEquals("16°C", text(a, R.id.icenumber));
        assertArrayEquals(ZhigaowinSpeed.zlfsx, tap(a, R.id.speedtv, 1));
        assertArrayEquals(ZhigaowinSpeed.zlfxs, tap(a, R.id.wind_direction, 1));
        assertArrayEquals(ZhigaowinSpeed.zlsfk, tap(a, R.id.saowind, 1));
        assertArrayEquals(ZhigaowinSpeed.zlsfg, tap(a, R.id.saowind, 1));
        // Heating keeps the 16, so its first + tap sends 17.
        assertArrayEquals(ZhigaoConstants.heating, tap(a, R.id.modetv, 1));
        assertEquals("制热", text(a, R.id.air_mode));
        assertArrayEquals(ZhigaoConstants.getreheatingtemper(17), tap(a, R.id.add, 1));
        assertArrayEquals(ZhigaoConstants.winspeedz, tap(a, R.id.speedtv, 1));
        assertArrayEquals(ZhigaoConstants.arefaction, tap(a, R.id.modetv, 1));
        assertEquals("除湿", text(a, R.id.air_mode));
        // In 除湿, + and − send nothing.
        int sent = ShadowConsumerIrManager.count;
        tap(a, R.id.add, 1);
        tap(a, R.id.reduce, 1);
        assertEquals(sent, ShadowConsumerIrManager.count);
    }

    @Test
    public void greeButtonsSendFramesWithCheckNibble() throws Exception {
        // A 志高 screen's 模式 first: the 格力 screen's 模式 then sends its own frame alone.
        tap(open("主卧志高空调", "1", "510406"), R.id.modetv, 1);
        Activity a = open("客厅格力空调", "1", "510400");
        // Counting from here checks that one 模式 tap sends exactly one frame.
        int sent = ShadowConsumerIrManager.count;
        long bits = gree(tap(a, R.id.modetv, 1), 25);
        assertEquals(sent + 1, ShadowConsumerIrManager.count);
        assertEquals(1, bits & 7);
        assertEquals(14, bits >>> 60);
        assertEquals(38000, ShadowConsumerIrManager.lastFrequency);
        // One 风速 tap puts 1 into bits 4-5.
        assertEquals(1, gree(tap(a, R.id.speedtv, 1), 25) >> 4 & 3);
        sent = ShadowConsumerIrManager.count;
        tap(a, R.id.saowind, 1);
        // 扫风 must send at least one frame.
        assertTrue(ShadowConsumerIrManager.count > sent);
        // 扫风 moved the direction to 1, so 风向 sends direction 2.
        bits = gree(tap(a, R.id.wind_direction, 1), 25);
        // Bit 35 set with bit 32 clear encodes direction 2, and the check nibble rises from 14 to
        // 15.
        assertEquals(8L << 32, bits & 9L << 32);
        assertEquals(15, bits >>> 60);
    }

    // 格力: 开关 sets then clears the power bit; + and - go into the frame; 模式 steps its label once a tap.
    @Test
    public void greePowerTemperatureAndMode() throws Exception {
        Activity a = open("客厅格力空调", "1", "510400");
        // Power on sets bit 3, and the bit stays set in the + frame at 27.
        assertEquals(8, gree(tap(a, R.id.powerimg, 1), 25) & 8);
        assertEquals(8, gree(tap(a, R.id.add, 2), 27) & 8);
        gree(tap(a, R.id.reduce, 1), 26);
        String[] labels = {"制冷", "制热", "除湿"};
        for (int m = 1; m <= 3; m++) {
            // Mode values 1, 2 and 3 go with 制冷, 制热 and 除湿, all at 26.
            assertEquals(m, gree(tap(a, R.id.modetv, 1), 26) & 7);
            assertEquals(labels[m - 1], text(a, R.id.air_mode));
        }
        // The second power tap clears bit 3.
        assertEquals(0, gree(tap(a, R.id.powerimg, 1), 26) & 8);
    }

    @Test
    public void withoutEmitterButtonsOnlyToast() throws Exception {
        // No infrared service at all: the screen still opens and its buttons say so.
        ShadowConsumerIrManager.service = false;
        // Without the service, even the power button only shows a toast.
        tap(open("客厅空调", "1", "510406"), R.id.powerimg, 1);
        assertEquals("无红外设备！", ShadowToast.getTextOfLatestToast());
        ShadowConsumerIrManager.service = true;
        ShadowConsumerIrManager.hasEmitter = false;
        Activity a = open("次卧空调", "1", "510406");
        // With the service present but no emitter, every listed control shows a toast instead of
        // sending.
        for (int id : new int[]{R.id.powerimg, R.id.modetv, R.id.speedtv, R.id.wind_direction,
                R.id.add, R.id.reduce, R.id.saowind, R.id.tim, R.id.sleeptv}) {
            ShadowToast.reset();
            tap(a, id, 1);
            assertEquals("无红外设备！", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, ShadowConsumerIrManager.count);
        // Nothing was sent and the label still reads 25°C, so + and − changed nothing.
        assertEquals("25°C", text(a, R.id.icenumber));
    }

    @Test
    public void airDetailControlCyclesLabels() throws Exception {
        MyApplication.getInstance().insert("书房空调", "1", "格力", 0, 0, 0, "书房", "510400");
        List<RemoteDB> rows = MyApplication.getInstance().getSession().getRemoteDBDao().loadAll();
        // The row object itself travels in mdata, together with types 1.
        Intent intent = new Intent(MyApplication.getInstance(), AirDetailControlActivity.class)
                .putExtra("types", "1").putExtra("mdata", rows.get(rows.size() - 1));
        Activity a = AppStartTest.open(intent);
        assertEquals("书房空调", text(a, R.id.layout_title_bar_title_tv));
        // Each row of labels lists what three successive taps on one control show, in order.
        String[][] cycles = {{"制热", "除湿", "制冷"}, {"风速中", "风速大", "风速小"}, {"风向中", "风向上", "风向下"}};
        int[][] ids = {{R.id.modetv, R.id.air_mode}, {R.id.speedtv, R.id.speedwind}, {R.id.wind_direction, R.id.wind_dir_tv}};
        for (int c = 0; c < 3; c++) {
            for (String label : cycles[c]) {
                tap(a, ids[c][0], 1);
                assertEquals(label, text(a, ids[c][1]));
            }
        }
        tap(a, R.id.add, 6);
        assertEquals("30°C", text(a, R.id.icenumber));
        tap(a, R.id.reduce, 10);
        assertEquals("22°C", text(a, R.id.icenumber));
    }

    @Test
    public void tvPowerRingAndNumbers() throws Exception {
        Activity a = open("客厅电视", "2", "1");
        int[] p = tap(a, R.id.powerimg, 1);
        assertEquals(38029, ShadowConsumerIrManager.lastFrequency);
        assertEquals(72, p.length);
        assertEquals(Math.round(0x156 * 1e6 / 38029), p[0]);
        assertEquals(Math.round(0xaa * 1e6 / 38029), p[1]);
        RoundMenuView ring = a.findViewById(R.id.okmenu);
        // At 400 px square, the four direction points sit 140 px from the centre, inside the 198
        // px outer radius; (200, 340) lies straight below, in the first sector.
        ring.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 400, 400);
        float[][] at = {{200, 340}, {60, 200}, {200, 60}, {340, 200}, {200, 200}};
        // 下, 左, 上 and 右 follow the clockwise order from straight below, and the centre gives OK.
        String[] said = {"下", "左", "上", "右", "OK"};
        for (int i = 0; i < 5; i++) {
            ShadowToast.reset();
            touch(ring, at[i][0], at[i][1]);
            assertEquals(said[i], ShadowToast.getTextOfLatestToast());
        }
        tap(a, R.id.number, 1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The number sheet must hold a zero key.
        assertNotNull(sheet.findViewById(R.id.zero));
    }

    @Test
    public void fanSettingsIconOpensSettings() throws Exception {
        Activity a = open("客厅风扇", "3", "1");
        tap(a, R.id.layout_title_bar_right_iv, 1);
        // The title bar's right icon leads to FanSettingActivity.
        assertTrue(AppStartTest.follow(a) instanceof FanSettingActivity);
    }

    // A phone without the infrared service: the TV power key sends nothing and does not crash.
    @Test
    public void tvPowerWithoutIrService() throws Exception {
        ShadowConsumerIrManager.service = false;
        tap(open("卧室电视", "2", "1"), R.id.powerimg, 1);
        assertEquals(0, ShadowConsumerIrManager.count);
    }
}
