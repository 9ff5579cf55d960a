/*
 * Holds, as named int constants, the ids of colour resources, so that code in this package refers
 * to them by these field names and never touches R directly. Each value is copied from R when the
 * class is first loaded, and the private constructor keeps the class from being instantiated.
 */
package com.ks.lib_common;

/** Resource ids (color) the code of this package names through ColorRes2. */
public final class ColorRes2 {
    /**
     * cancelTextPlain and cancel_text_plain point at different colour entries, as do
     * cancelTextOutlined and cancel_text. Editing one does not change its look-alike.
     */
    public static final int cancelTextOutlined = R.color.cancelTextOutlined;
    public static final int cancelTextPlain = R.color.cancelTextPlain;
    public static final int cancel_text = R.color.cancel_text;
    public static final int cancel_text_plain = R.color.cancel_text_plain;
    public static final int chartDanger = R.color.chartDanger;
    public static final int chartNormal = R.color.chartNormal;
    public static final int chartWarning = R.color.chartWarning;
    public static final int colorError = R.color.colorError;
    public static final int colorHighlight = R.color.colorHighlight;
    public static final int colorLink = R.color.colorLink;
    public static final int colorStatusBar = R.color.colorStatusBar;
    public static final int cropStatusBar = R.color.cropStatusBar;
    public static final int degreeText = R.color.degreeText;
    public static final int degreeTextSelected = R.color.degreeTextSelected;
    public static final int g = R.color.lib_common_g;
    public static final int m = R.color.lib_common_m;
    public static final int noDataTextColor = R.color.noDataTextColor;
    public static final int pickerOtherText = R.color.pickerOtherText;
    public static final int pickerSelectedText = R.color.pickerSelectedText;
    /**
     * statusBar, statusBarBackground, statusBarColor and status_bar are four separate colour
     * resources. CommonColorRes.statusBar holds the same id as statusBar here.
     */
    public static final int statusBar = R.color.statusBar;
    public static final int statusBarBackground = R.color.statusBarBackground;
    public static final int statusBarColor = R.color.statusBarColor;
    public static final int status_bar = R.color.status_bar;
    public static final int tickLine = R.color.tickLine;
    public static final int u = R.color.lib_common_u;
    public static final int volumeActive = R.color.volumeActive;
    public static final int volumeBackground = R.color.volumeBackground;
    public static final int volumeInactive = R.color.volumeInactive;
    public static final int webStatusBar = R.color.webStatusBar;

    private ColorRes2() {
    }
}
