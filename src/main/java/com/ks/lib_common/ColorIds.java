/*
 * Holds a single fixed integer resource identifier as a compile-time constant.
 */
package com.ks.lib_common;

public abstract class ColorIds {
    public static final int COLOR_ID = 2131165348;
}
