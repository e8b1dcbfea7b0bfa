package com.obrevia.redremote.data.airData;

import static com.obrevia.redremote.data.airData.ZhigaoConstants.*;

/**
 * 志高 speed, direction and sweep codes in cool mode at 25 °C.
 */
public class ZhigaowinSpeed {
    // 风速 小/中/大
    public static int[] zlfsx = frame(SPEED, LOUVER[1] | SPEEDS[0], T25 | COOL);
    /**
     * All three speed codes keep LOUVER[1] and T25 | COOL; only the SPEEDS index differs between
     * them.
     */
    public static int[] zlfsz = frame(SPEED, LOUVER[1] | SPEEDS[1], T25 | COOL);
    public static int[] zlfsd = frame(SPEED, LOUVER[1] | SPEEDS[2], T25 | COOL);
    // 风向 上/中/下
    public static int[] zlfxs = frame(SWING, LOUVER[0] | SPEEDS[0], T25 | COOL);
    public static int[] zlfxz = frame(SWING, LOUVER[1] | SPEEDS[0], T25 | COOL);
    public static int[] zlfxx = frame(SWING, LOUVER[2] | SPEEDS[0], T25 | COOL);
    // 扫风 开/关
    public static int[] zlsfk = frame(FLOW, LOUVER[1] | SWEEP_SPEEDS[0], T25 | COOL);
    /**
     * Sweep off is the only code here whose second argument is PARAM alone, with no louver or
     * speed value.
     */
    public static int[] zlsfg = frame(FLOW, PARAM, T25 | COOL);
}
