package com.obrevia.redremote.data.airData;

/**
 * 志高 (brand id "510406") codes. A frame is FF00 (timer), FF00, command, parameter,
 * temperature+mode, 54AB; the other state is 25 °C, slow speed, sweep off, louver 1.
 * Tables for cool mode are in ZhigaowinSpeed.
 */
public class ZhigaoConstants {
    public static int redsign = 38000;

    // 命令
    static final int POWER = 0xFF00, MODE = 0x7F80, TEMP = 0xBF40, SPEED = 0x5FA0, SWING = 0xDF20, FLOW = 0x1FE0;
    // 风门位置 0/1/2 (关机时另有一组)
    static final int[] LOUVER = {0xA050, 0xB040, 0x9060};
    static final int[] LOUVER_OFF = {0xE010, 0xF000, 0xD020};
    // 风速 慢/中/快, 不扫风与扫风
    static final int[] SPEEDS = {0x0906, 0x0D02, 0x0B04};
    static final int[] SWEEP_SPEEDS = {0x010E, 0x050A, 0x030C};
    // 温度 16..30
    static final int[] TEMPS = {0xF000, 0x7080, 0xB040, 0x30C0, 0xD020, 0x50A0, 0x9060, 0x10E0,
            0xE010, 0x6090, 0xA050, 0x20D0, 0xC030, 0x40B0, 0x8070};
    // 模式
    static final int AUTO = 0x0F00, COOL = 0x0B04, HEAT = 0x0E01, DRY = 0x0D02;
    static final int PARAM = LOUVER[1] | SPEEDS[0];
    /**
     * 25 - 16 = 9, so this is TEMPS[9].
     */
    static final int T25 = TEMPS[25 - 16];

    /**
     * Turns the 24 hex digits into the pattern: header, each digit most significant bit first,
     * a bit is mark 500 then space 500 (0) or 1570 (1), then the footer. 197 durations.
     */
    public static int[] encode(String hex) {
        // 197 durations = 2 header + 96 bits × 2 + 3 footer.
        int[] p = new int[197];
        p[0] = 6234;
        p[1] = 7392;
        for (int i = 0; i < 96; i++) {
            // Bit i reads digit i/4, bit 3 - i%4. For example, i = 5 tests the 4-bit of digit 1. A
            // hex shorter than 24 digits throws, and digits past 24 are ignored.
            int d = Character.digit(hex.charAt(i / 4), 16);
            p[2 + 2 * i] = 500;
            p[3 + 2 * i] = (d >> (3 - i % 4) & 1) == 1 ? 1570 : 500;
        }
        p[194] = 608;
        p[195] = 7372;
        p[196] = 616;
        return p;
    }

    /**
     * Parameter and temperature+mode are two merged digit pairs each, so they are OR-ed together.
     */
    static int[] frame(int command, int param, int tempMode) {
        // The format gives 8 + 4 + 4 + 4 + 4 = 24 digits. A value above 0xFFFF would print more
        // than four digits and shift the frame.
        return encode(String.format("FF00FF00%04X%04X%04X54AB", command, param, tempMode));
    }

    /**
     * Static fields initialize in text order, so the tables, PARAM and T25 must stay declared
     * above these frame calls.
     */
    public static int[] kai = frame(POWER, PARAM, T25 | COOL);
    /**
     * Power-off differs from power-on only by the LOUVER_OFF code in the parameter.
     */
    public static int[] guan = frame(POWER, LOUVER_OFF[1] | SPEEDS[0], T25 | COOL);

    public static int[] refrigeration = frame(MODE, PARAM, T25 | COOL);
    public static int[] heating = frame(MODE, PARAM, T25 | HEAT);
    public static int[] arefaction = frame(MODE, PARAM, T25 | DRY);
    public static int[] auto = frame(MODE, PARAM, T25 | AUTO);

    public static int[] winspeedx = frame(SPEED, LOUVER[1] | SPEEDS[0], T25 | HEAT);
    public static int[] winspeedz = frame(SPEED, LOUVER[1] | SPEEDS[1], T25 | HEAT);
    public static int[] winspeedda = frame(SPEED, LOUVER[1] | SPEEDS[2], T25 | HEAT);

    public static int[] windirup = frame(SWING, LOUVER[0] | SPEEDS[0], T25 | HEAT);
    public static int[] windircenter = frame(SWING, LOUVER[1] | SPEEDS[0], T25 | HEAT);
    public static int[] windirdown = frame(SWING, LOUVER[2] | SPEEDS[0], T25 | HEAT);

    public static int[] windsweeper = frame(FLOW, LOUVER[1] | SWEEP_SPEEDS[0], T25 | HEAT);
    public static int[] stopwindsweeper = frame(FLOW, PARAM, T25 | HEAT);

    // The frame carries the set temperature, so + and - send the same code. t is 16..30.
    public static int[] getrefrigerationtemper(int t) {
        // t outside 16..30 throws ArrayIndexOutOfBoundsException. t = 16 uses TEMPS[0].
        return frame(TEMP, PARAM, TEMPS[t - 16] | COOL);
    }

    public static int[] getreheatingtemper(int t) {
        return frame(TEMP, PARAM, TEMPS[t - 16] | HEAT);
    }
}
