/*
 * Null-or-empty test for any CharSequence, such as a String.
 */
package com.obrevia.util;

public class EmptyUtils {

    // null 或空字符串
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
