/*
 * A line chart built on MPAndroidChart's BarLineChartBase. It serves its LineData to renderers and
 * swaps in LineChartBitmapRenderer during init. When the view is detached from its window, it
 * tells that renderer to release its bitmap before the normal teardown.
 */
package com.ks.lib_common.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

public class MyLineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void init() {
        super.init();
        // Set after super.init so the bitmap renderer replaces the default one for all later
        // drawing.
        mRenderer = new LineChartBitmapRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the renderer's bitmap before the base class detaches.
        if (mRenderer != null && mRenderer instanceof LineChartBitmapRenderer) {
            ((LineChartBitmapRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}
