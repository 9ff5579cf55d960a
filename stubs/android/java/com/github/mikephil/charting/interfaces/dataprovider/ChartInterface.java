/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

/** What renderers read from any chart. */
public interface ChartInterface {

    ChartData getData();

    /** Values are drawn only while fewer entries than this are visible. */
    int getMaxVisibleCount();
}
