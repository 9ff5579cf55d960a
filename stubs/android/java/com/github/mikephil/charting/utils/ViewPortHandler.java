/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's content area (the view less the offsets for labels and legend) and the horizontal
 * zoom and scroll of the values drawn in it: scaleX (1 = all values fit) and transX (pixels, 0 or
 * less, the content scrolled to the left).
 */
public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mScaleX = 1f;
    private float mTransX = 0f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    /** Sets the offsets of the content area; a scroll in pixels follows a change of width. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        float oldWidth = mContentRect.width();
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        if (oldWidth > 0f && mContentRect.width() != oldWidth) {
            mTransX = mTransX * mContentRect.width() / oldWidth;
        }
        limitTransAndScale();
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        mMaxScaleX = Math.max(mMinScaleX, maxScaleX);
        limitTransAndScale();
    }

    /** Zooms by factor around the pixel x, keeping the value under it in place. */
    public void zoomX(float factor, float pivotX) {
        float old = mScaleX;
        mScaleX = Math.max(mMinScaleX, Math.min(mMaxScaleX, mScaleX * factor));
        float rel = pivotX - mContentRect.left;
        mTransX = rel - (rel - mTransX) * mScaleX / old;
        limitTransAndScale();
    }

    public void translateX(float dx) {
        mTransX += dx;
        limitTransAndScale();
    }

    public void setTransX(float transX) {
        mTransX = transX;
        limitTransAndScale();
    }

    public void resetZoom() {
        mScaleX = 1f;
        mTransX = 0f;
        limitTransAndScale();
    }

    public boolean canScrollX() {
        return mScaleX > 1f;
    }

    private void limitTransAndScale() {
        mScaleX = Math.max(mMinScaleX, Math.min(mMaxScaleX, mScaleX));
        float maxTrans = mContentRect.width() * (mScaleX - 1f);
        mTransX = Math.min(0f, Math.max(-maxTrans, mTransX));
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1f;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y + 1f;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return mContentRect.bottom >= y - 1f;
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }
}
