/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Maps values of one y axis (and the x axis) to pixels in the content area, with the viewport's
 * horizontal zoom and scroll.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXMin = 0f;
    private float mXRange = 1f;
    private float mYMin = 0f;
    private float mYRange = 1f;
    private boolean mInverted = false;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xRange, float yMin, float yRange, boolean inverted) {
        mXMin = xMin;
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
        mInverted = inverted;
    }

    public float valueToPixelX(float x) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentLeft() + (x - mXMin) / mXRange * v.contentWidth() * v.getScaleX() + v.getTransX();
    }

    public float valueToPixelY(float y) {
        float f = (y - mYMin) / mYRange;
        if (!mInverted) {
            f = 1f - f;
        }
        return mViewPortHandler.contentTop() + f * mViewPortHandler.contentHeight();
    }

    public float pixelToValueX(float px) {
        ViewPortHandler v = mViewPortHandler;
        float width = v.contentWidth() * v.getScaleX();
        if (width <= 0f) {
            return mXMin;
        }
        return mXMin + (px - v.contentLeft() - v.getTransX()) / width * mXRange;
    }

    /** Converts x, y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = valueToPixelX(pts[i]);
            pts[i + 1] = valueToPixelY(pts[i + 1]);
        }
    }

    /** Converts a rectangle in values (top = higher value) to pixels in place. */
    public void rectValueToPixel(RectF r) {
        float left = valueToPixelX(r.left);
        float right = valueToPixelX(r.right);
        float top = valueToPixelY(r.top);
        float bottom = valueToPixelY(r.bottom);
        r.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    /** Like rectValueToPixel, with the y values first scaled by the animation phase. */
    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }
}
