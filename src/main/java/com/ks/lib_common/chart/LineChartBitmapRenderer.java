package com.ks.lib_common.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line renderer that draws the lines into a bitmap of the chart's size, kept between draws, and
 * then copies it onto the chart. The chart releases the bitmap when it leaves the window.
 */
public class LineChartBitmapRenderer extends LineChartRenderer {

    private Bitmap drawBitmap;
    private Canvas bitmapCanvas;

    public LineChartBitmapRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            releaseBitmap();
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(drawBitmap);
        }
        drawBitmap.eraseColor(Color.TRANSPARENT);
        int save = bitmapCanvas.save();
        bitmapCanvas.clipRect(mViewPortHandler.getContentRect());
        super.drawData(bitmapCanvas);
        bitmapCanvas.restoreToCount(save);
        c.drawBitmap(drawBitmap, 0, 0, null);
    }

    /** Frees the bitmap; the next draw makes a new one. */
    public void releaseBitmap() {
        if (bitmapCanvas != null) {
            bitmapCanvas.setBitmap(null);
            bitmapCanvas = null;
        }
        if (drawBitmap != null) {
            drawBitmap.recycle();
            drawBitmap = null;
        }
    }
}
