/*
 * Returns to an existing home screen and closes the screens stacked above it.
 */
package com.obrevia.util;

import android.app.Activity;
import android.content.Intent;

public class IntentUtil {

    private static IntentUtil intentUtil;

    /**
     * Creates one shared instance on the first call and reuses it afterwards.
     */
    public static IntentUtil get() {
        if (intentUtil == null) {
            intentUtil = new IntentUtil();
        }
        return intentUtil;
    }

    //回到首页,关闭首页之上的页面
    public void goHomeActivity(Activity activity, Class<?> home) {
        Intent intent = new Intent(activity, home);
        // CLEAR_TOP finishes the activities above the home instance, and SINGLE_TOP hands that
        // instance the intent instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
