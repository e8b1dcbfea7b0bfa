/*
 * Converts a Drawable into a new bitmap by drawing it on a canvas of matching size.
 */
package com.obrevia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class ImageUtils {

    // 按固有尺寸把 drawable 画成位图
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // createBitmap rejects a width or height of zero or below, so the drawable needs a
        // positive intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
