/*
 * Integer codes naming develop, check and product environment types.
 */
package com.obrevia.util;

public class EnvType {
    public static final int DEVELOP = 1;
    public static final int CHECK = 2;
    public static final int PRODUCT = 3;
}
