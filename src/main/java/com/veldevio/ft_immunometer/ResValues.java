/*
 * Holds resource ids as static int constants: two fixed integer values and four dialog style ids
 * taken from the generated R class.
 */
package com.veldevio.ft_immunometer;

public abstract class ResValues {

    public final static int resValueA = 2131886370;
    public final static int resValueB = 2131887142;
    public final static int dialogAnimStyle = R.style.dialogAnimStyle;
    public final static int dialogAnimation = R.style.dialogAnimation;
    public final static int dialogTheme = R.style.dialogTheme;
    public final static int syncDialogStyle = R.style.syncDialogStyle;
}
