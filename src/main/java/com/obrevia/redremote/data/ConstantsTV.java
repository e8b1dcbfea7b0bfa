package com.obrevia.redremote.data;

/**
 * Pronto hex conversion for the TV remote.
 */
public class ConstantsTV {

    /**
     * "0000 F once repeat b1 b2 ..." to "carrier,b1,b2,..." in decimal, the carrier in Hz.
     */
    public static String hex2dec(String hex) {
        String[] w = hex.trim().split("\\s+");
        // 0.241246 µs is the Pronto clock tick. For example, word "006D" (109) gives 1000000 /
        // 26.2958, which rounds to 38029 Hz. Word 0 gives Long.MAX_VALUE.
        long carrier = Math.round(1000000 / (Integer.parseInt(w[1], 16) * 0.241246));
        StringBuilder sb = new StringBuilder().append(carrier);
        // Index 4 skips the four header words. All remaining words are taken, whatever the header
        // counts say.
        for (int i = 4; i < w.length; i++) {
            sb.append(',').append(Integer.parseInt(w[i], 16));
        }
        return sb.toString();
    }

    /**
     * "carrier,count,..." to "carrier,us,...": each count of carrier cycles becomes microseconds.
     */
    public static String count2duration(String counts) {
        String[] c = counts.split(",");
        int carrier = Integer.parseInt(c[0]);
        StringBuilder sb = new StringBuilder(c[0]);
        for (int i = 1; i < c.length; i++) {
            // For example, carrier 38029 and count 22 give 22 × 1000000 / 38029 = 578.5, which
            // rounds to 579 µs.
            sb.append(',').append(Math.round(Integer.parseInt(c[i]) * 1000000.0 / carrier));
        }
        return sb.toString();
    }
}
