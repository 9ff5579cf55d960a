/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis: labels beside the content, horizontal grid lines, zero line, limit lines. */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;
    private final Paint mLimitLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    /** The width the labels need beside the content, 0 when the axis is off. */
    public float getRequiredWidth() {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return 0f;
        }
        applyLabelStyle();
        return Utils.calcTextWidth(mAxisLabelPaint, mYAxis.getLongestLabel()) + mYAxis.getXOffset() * 2f;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        // Labels always sit outside the content here; MPAndroidChart can also draw them inside it,
        // following the axis' label position.
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - mYAxis.getXOffset()
                : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        float half = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2f;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = mTrans.valueToPixelY(mYAxis.mEntries[i]);
            if (mViewPortHandler.isInBoundsY(y)) {
                c.drawText(mYAxis.getFormattedLabel(i), x, y + half, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            applyGridStyle();
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                float y = mTrans.valueToPixelY(mYAxis.mEntries[i]);
                if (mViewPortHandler.isInBoundsY(y)) {
                    c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
                }
            }
        }
        // Sets only the colour and dash effect of the grid paint, not a stroke width, whereas
        // MPAndroidChart's renderer also applies the axis' zero-line width.
        if (mYAxis.isDrawZeroLineEnabled()) {
            float y = mTrans.valueToPixelY(0f);
            if (mViewPortHandler.isInBoundsY(y)) {
                mGridPaint.setPathEffect(null);
                mGridPaint.setColor(mYAxis.getZeroLineColor());
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /** Each limit line across the content, its label at the chosen end above or below it. */
    @Override
    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = mTrans.valueToPixelY(l.getLimit());
            if (!mViewPortHandler.isInBoundsY(y)) {
                continue;
            }
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLimitLinePaint);
            String label = l.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            mLimitLabelPaint.setColor(l.getTextColor());
            mLimitLabelPaint.setTextSize(l.getTextSize());
            float textHeight = Utils.calcTextHeight(mLimitLabelPaint, label);
            float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();
            float yOffset = l.getLineWidth() + textHeight + l.getYOffset();
            LimitLine.LimitLabelPosition pos = l.getLabelPosition();
            // LEFT_TOP makes both right and bottom true, so its label lands at the right end below
            // the line, whereas MPAndroidChart draws it at the left end above.
            boolean right = pos != LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean bottom = pos != LimitLine.LimitLabelPosition.RIGHT_TOP;
            mLimitLabelPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = right ? mViewPortHandler.contentRight() - xOffset : mViewPortHandler.contentLeft() + xOffset;
            c.drawText(label, x, bottom ? y + yOffset : y - l.getLineWidth() - l.getYOffset(), mLimitLabelPaint);
        }
    }
}
