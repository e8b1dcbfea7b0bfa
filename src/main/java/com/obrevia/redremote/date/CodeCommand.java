package com.obrevia.redremote.date;

/**
 * Frame template for brand "510400". SendMsg copies base and writes its fields into the bit
 * slots; every bit here is 0 except byte 3 of the first block, 0x50.
 */
public class CodeCommand {
    public static int check_d = 600;
    public static int check_u = 1600;
    public static int[] base = build();

    private static int[] build() {
        // 139 slots: 2 for the header, 64 for bits 0..31, 6 for the link, a 600/20000 gap, 64 for
        // bits 32..63, and a closing mark.
        int[] p = new int[139];
        p[0] = 9000;
        p[1] = 4500;
        bits(p, 2, 0x50L << 24, 32);   //bits 0..31
        // Value 2 written least significant bit first gives spaces 600, 1600, 600.
        bits(p, 66, 2, 3);             //link 010
        p[72] = 600;
        p[73] = 20000;
        bits(p, 74, 0, 32);            //bits 32..63
        p[138] = 600;
        return p;
    }

    // Writes n bits from index at, least significant bit first: mark 600, then space 600 or 1600.
    private static void bits(int[] p, int at, long value, int n) {
        for (int k = 0; k < n; k++) {
            p[at + 2 * k] = check_d;
            // Bit k of value sets the k-th space, so 0x50L << 24 sets bits 28 and 30.
            p[at + 2 * k + 1] = (value >> k & 1) == 1 ? check_u : check_d;
        }
    }
}
