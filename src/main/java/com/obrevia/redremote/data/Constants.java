/*
 * Holds two app-wide mutable statics: a vibration switch, on by default, and a key string.
 */
package com.obrevia.redremote.data;

public class Constants {
    public static boolean vibrate = true;
    public static String CATH = "cath";

}
