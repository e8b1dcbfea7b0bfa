/*
 * Reads and writes the click-vibration switch in the private "setting" preferences file.
 */
package com.obrevia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrevia.redremote.data.Constants;

/**
 * App settings kept in one SharedPreferences file.
 */
public class MySharedPreferences {

    private SharedPreferences sp;

    private MySharedPreferences(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getInstance(Context context) {
        // Each call makes a new wrapper, but every wrapper opens the same file through the
        // application context.
        return new MySharedPreferences(context);
    }

    //点击是否震动,默认开
    public boolean getIsVibrate() {
        return sp.getBoolean("isVibrate", Constants.vibrate);
    }

    public void setIsVibrate(boolean isVibrate) {
        // commit writes synchronously, and its boolean success result is ignored here.
        sp.edit().putBoolean("isVibrate", isVibrate).commit();
    }
}
