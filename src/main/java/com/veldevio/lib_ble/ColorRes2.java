/*
 * Aliases color resource ids. Each field copies the R.color entry of the same name when the class
 * is first loaded. The private constructor keeps the class a holder of constants only.
 */
package com.veldevio.lib_ble;

/** Resource ids (color) the code of this package names through ColorRes2. */
public final class ColorRes2 {
    /**
     * Removing or renaming a color resource breaks this line at compile time, so these fields and
     * the resource files have to change together.
     */
    public static final int abnormal = R.color.abnormal;
    public static final int abnormalAlt = R.color.abnormalAlt;
    public static final int aboveAlt2Normal = R.color.aboveAlt2Normal;
    public static final int aboveAltNormal = R.color.aboveAltNormal;
    public static final int aboveNormal = R.color.aboveNormal;
    public static final int batteryLow = R.color.batteryLow;
    public static final int batteryNormal = R.color.batteryNormal;
    public static final int batteryWarn = R.color.batteryWarn;
    public static final int belowMargin = R.color.belowMargin;
    public static final int deviceName = R.color.deviceName;
    public static final int deviceNameHint = R.color.deviceNameHint;
    public static final int inRange = R.color.inRange;
    /**
     * Every field here has exactly the name of its resource, so searching for one name finds the
     * other.
     */
    public static final int marginAlt2Normal = R.color.marginAlt2Normal;
    public static final int marginAlt3Normal = R.color.marginAlt3Normal;
    public static final int marginAltNormal = R.color.marginAltNormal;
    public static final int marginNormal = R.color.marginNormal;
    public static final int neutral = R.color.neutral;
    public static final int primaryNormal = R.color.primaryNormal;
    public static final int quaternaryNormal = R.color.quaternaryNormal;
    public static final int quinaryNormal = R.color.quinaryNormal;
    public static final int secondaryNormal = R.color.secondaryNormal;
    public static final int senaryNormal = R.color.senaryNormal;
    public static final int septenaryNormal = R.color.septenaryNormal;
    public static final int tertiaryNormal = R.color.tertiaryNormal;
    public static final int warning = R.color.warning;
    public static final int warningAlt = R.color.warningAlt;

    /**
     * Private and empty, so the class is never instantiated and only its static fields are read.
     */
    private ColorRes2() {
    }
}
