/*
 * Starts a vibration of a given length and can cancel it later.
 */
package com.obrevia.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Click feedback through the phone's vibrator.
 */
public class VibrateHelp {

    private static Vibrator vibrator;

    public static void vSimple(Context context, int millisecond) {
        // The vibrator is kept in a static field so stop can cancel it; calling stop before any
        // vSimple does nothing.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }

    //停止震动
    public static void stop() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
