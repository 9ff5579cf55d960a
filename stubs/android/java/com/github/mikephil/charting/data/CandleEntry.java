/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.data;

/** A candle; the app reads its high value only (its marker). */
public class CandleEntry extends Entry {

    private float mShadowHigh;

    public CandleEntry(float x, float shadowHigh) {
        super(x, shadowHigh);
        mShadowHigh = shadowHigh;
    }

    public float getHigh() {
        return mShadowHigh;
    }
}
