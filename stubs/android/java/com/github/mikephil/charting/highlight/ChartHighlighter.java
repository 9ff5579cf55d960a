/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

/** Finds the entry nearest to a touch point. */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {

    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /**
     * Of each highlightable set, the entry whose x is closest to the touched x; of those, the one
     * drawn nearest to the touch point. Null without data.
     */
    public Highlight getHighlight(float x, float y) {
        BarLineScatterCandleBubbleData<?> data = mChart.getData();
        if (data == null) {
            return null;
        }
        float xVal = mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelToValueX(x);
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set == null || !set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(xVal, Float.NaN);
            if (e == null) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float px = trans.valueToPixelX(e.getX());
            float py = trans.valueToPixelY(e.getY());
            float dist = (float) Math.hypot(px - x, py - y);
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(e.getX(), e.getY(), px, py, i, -1, set.getAxisDependency());
            }
        }
        return best;
    }
}
