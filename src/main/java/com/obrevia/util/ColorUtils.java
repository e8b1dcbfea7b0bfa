/*
 * Looks up a colour resource as an ARGB int through the context.
 */
package com.obrevia.util;

import android.content.Context;

public class ColorUtils {

    public static int getResourcesColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }
}
