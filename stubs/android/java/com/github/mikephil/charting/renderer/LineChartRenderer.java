/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws lines as straight segments, each in the set's colour for the segment's index, with
 * circles, icons and value texts at the points, and highlights as cross lines.
 */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    private final float[] mSegment = new float[4];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            // The library draws lines by their mode (linear, stepped, cubic or horizontal bezier)
            // and can fill the area under them, while this stub only joins points with straight
            // segments.
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /** How many entries of the set the x animation shows. */
    private int visibleCount(ILineDataSet set) {
        return (int) Math.min(set.getEntryCount(), Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        int count = visibleCount(set);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        for (int j = 0; j + 1 < count; j++) {
            Entry e1 = set.getEntryForIndex(j);
            Entry e2 = set.getEntryForIndex(j + 1);
            mSegment[0] = e1.getX();
            mSegment[1] = e1.getY() * phaseY;
            mSegment[2] = e2.getX();
            mSegment[3] = e2.getY() * phaseY;
            trans.pointValuesToPixel(mSegment);
            if (!mViewPortHandler.isInBoundsRight(Math.min(mSegment[0], mSegment[2]))) {
                break;
            }
            if (!mViewPortHandler.isInBoundsLeft(Math.max(mSegment[0], mSegment[2]))) {
                continue;
            }
            mRenderPaint.setColor(set.getColor(j));
            c.drawLine(mSegment[0], mSegment[1], mSegment[2], mSegment[3], mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        float radius = set.getCircleRadius();
        MPPointF iconsOffset = set.getIconsOffset();
        float[] pt = new float[2];
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            pt[0] = e.getX();
            pt[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBoundsRight(pt[0])) {
                break;
            }
            if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) {
                continue;
            }
            // Circles are drawn here for every set, while the library draws them in drawExtras,
            // only when a set's circles are enabled, and with the set's hole colour and radius
            // rather than white at half the radius.
            mRenderPaint.setColor(set.getCircleColor(j));
            c.drawCircle(pt[0], pt[1], radius, mRenderPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mRenderPaint.setColor(Color.WHITE);
                c.drawCircle(pt[0], pt[1], radius / 2f, mRenderPaint);
            }
            // The library draws entry icons from drawValues, while this stub draws them together
            // with the circles.
            Drawable icon = e.getIcon();
            if (icon != null && set.isDrawIconsEnabled()) {
                int x = (int) (pt[0] + Utils.convertDpToPixel(iconsOffset.x));
                int y = (int) (pt[1] + Utils.convertDpToPixel(iconsOffset.y));
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (radius * 4);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (radius * 4);
                icon.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
                icon.draw(c);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        float[] pt = new float[2];
        for (ILineDataSet set : data.getDataSets()) {
            if (!shouldDrawValues(set) || !set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float offset = set.getCircleRadius() * 1.75f;
            int count = visibleCount(set);
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsRight(pt[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) {
                    continue;
                }
                drawValue(c, set.getValueFormatter().getFormattedValue(e.getY()), pt[0], pt[1] - offset,
                        set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        float[] pt = new float[2];
        for (Highlight high : indices) {
            ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            high.setDraw(pt[0], pt[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            // The library takes this width from the set's highlight line width and draws each
            // cross line only when that indicator is enabled, while this stub fixes 0.5 dp and
            // draws both.
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            if (mViewPortHandler.isInBoundsX(pt[0])) {
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (mViewPortHandler.isInBoundsY(pt[1])) {
                c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mHighlightPaint);
            }
        }
    }
}
