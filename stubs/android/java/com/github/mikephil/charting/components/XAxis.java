/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.components;

/** The x axis, labelled above or below the content. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    /** Height in pixels of the label row, set by the renderer from the label text size. */
    public int mLabelHeight = 1;

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
