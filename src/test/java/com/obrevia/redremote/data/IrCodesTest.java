/*
 * Checks fixed infrared timing tables by decoding them back into data. 志高 frames are read bit by
 * bit into 24 hex digits, and the Gree template's 64 data bits are packed into a long. Pronto hex
 * is converted to a carrier and to durations in microseconds. Every test reads only static tables
 * or pure conversions, so the tests share no state and can run in any order.
 */
package com.obrevia.redremote.data;

import static org.junit.Assert.assertEquals;

import com.obrevia.redremote.data.airData.ZhigaoConstants;
import com.obrevia.redremote.data.airData.ZhigaowinSpeed;
import com.obrevia.redremote.date.CodeCommand;

import org.junit.Test;

public class IrCodesTest {

    // Reads the 24 hex digits back from a 志高 pattern, checking each bit's timings.
    private static String zhigaoDigits(int[] p) {
        StringBuilder sb = new StringBuilder();
        int d = 0;
        // Bit i sits at index 2 + 2i, after the two header entries, so the 96 bits fill indices 2
        // to 193.
        for (int i = 0; i < 96; i++) {
            assertEquals(500, p[2 + 2 * i]);
            int space = p[3 + 2 * i];
            if (space != 500) {
                assertEquals(1570, space);
            }
            // Within each group of four, bits go most significant first, so spaces 1570, 500,
            // 1570, 1570 give binary 1011, the digit B.
            d = d * 2 + (space == 1570 ? 1 : 0);
            if (i % 4 == 3) {
                sb.append(Integer.toHexString(d).toUpperCase());
                d = 0;
            }
        }
        return sb.toString();
    }

    @Test
    public void zhigaoFrameLayout() {
        int[] p = ZhigaoConstants.kai;
        // 197 entries are 2 header values, 192 bit entries and a 3-entry trailer at 194 to 196.
        assertEquals(197, p.length);
        assertEquals(6234, p[0]);
        assertEquals(7392, p[1]);
        assertEquals(608, p[194]);
        assertEquals(7372, p[195]);
        assertEquals(616, p[196]);
        assertEquals(38000, ZhigaoConstants.redsign);
    }

    @Test
    public void zhigaoPowerDigits() {
        // The two frames differ only in digits 13 to 16, B946 versus F906.
        assertEquals("FF00FF00FF00B9466B9454AB", zhigaoDigits(ZhigaoConstants.kai));
        assertEquals("FF00FF00FF00F9066B9454AB", zhigaoDigits(ZhigaoConstants.guan));
    }

    @Test
    public void zhigaoTemperatureCoolVsHeat() {
        assertEquals("FF00FF00BF40B946FB0454AB", zhigaoDigits(ZhigaoConstants.getrefrigerationtemper(16)));
        assertEquals("FF00FF00BF40B946FE0154AB", zhigaoDigits(ZhigaoConstants.getreheatingtemper(16)));
    }

    @Test
    public void zhigaoSweepOnInCool() {
        assertEquals("FF00FF001FE0B14E6B9454AB", zhigaoDigits(ZhigaowinSpeed.zlsfk));
    }

    @Test
    public void greeTemplate() {
        int[] b = CodeCommand.base;
        // 139 entries are 2 header values, 64 bits of 2 entries each, 8 link entries and 1 closing
        // mark.
        assertEquals(139, b.length);
        assertEquals(9000, b[0]);
        assertEquals(4500, b[1]);
        int[] link = {600, 600, 600, 1600, 600, 600, 600, 20000};
        for (int i = 0; i < link.length; i++) {
            assertEquals(link[i], b[66 + i]);
        }
        assertEquals(600, b[138]);
        long bits = 0;
        for (int k = 0; k < 64; k++) {
            // The first 32 bits use indices 2 to 65, and the rest skip the link at 66 to 73, so
            // bit 32 is read at 74.
            int i = k < 32 ? 2 + 2 * k : 74 + 2 * (k - 32);
            assertEquals(600, b[i]);
            if (b[i + 1] == CodeCommand.check_u) {
                bits |= 1L << k;
            } else {
                assertEquals(CodeCommand.check_d, b[i + 1]);
            }
        }
        // 0x50 shifted left by 24 sets exactly bits 28 and 30.
        assertEquals(0x50L << 24, bits);
        // Indices 130 to 137 hold the last four bits, so their spaces must also be 600.
        for (int i = 130; i < 138; i++) {
            assertEquals(600, b[i]);
        }
    }

    @Test
    public void prontoCarrierAndDurations() {
        // 006d is 109, and 0156 and 00aa are 342 and 170, while 38029 follows the usual Pronto
        // rule 1000000 / (109 × 0.241246).
        String dec = ConstantsTV.hex2dec("0000 006d 0001 0000 0156 00aa");
        assertEquals("38029,342,170", dec);
        // The expected durations match count × 1000000 / 38029 rounded down: 342 gives 8993 and
        // 170 gives 4470.
        assertEquals("38029,8993,4470", ConstantsTV.count2duration(dec));
    }
}
