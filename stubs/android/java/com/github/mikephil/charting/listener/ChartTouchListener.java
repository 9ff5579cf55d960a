/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Touch handling of a chart with axes: a tap highlights the nearest value (a second tap on it
 * clears it), a drag scrolls a zoomed chart (and keeps scrolling with friction after release) or
 * else moves the highlight, two fingers zoom x, a double tap zooms in.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * Unlike the library's enum, this one has no Y_ZOOM, PINCH_ZOOM or ROTATE constants.
     */
    public enum ChartGesture { NONE, DRAG, X_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_HIGHLIGHT_DRAG = 2;
    private static final int MODE_ZOOM = 3;

    protected final BarLineChartBase<?> mChart;
    protected ChartGesture mLastGesture = ChartGesture.NONE;
    private GestureDetector mGestureDetector;
    private VelocityTracker mVelocityTracker;
    private int mTouchMode = MODE_NONE;
    private float mStartX;
    private float mLastX;
    private float mLastPinchDistance;
    private float mDecelerationVelocity = 0f;
    private long mDecelerationLastTime = 0L;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        mChart = chart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(v.getContext(), this);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopDeceleration();
                mStartX = event.getX();
                mLastX = event.getX();
                mTouchMode = MODE_NONE;
                if (l != null) {
                    l.onChartGestureStart(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only x is ever zoomed here, while the library's bar-line touch listener also
                // zooms y and pinch-zooms both axes.
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mLastPinchDistance = Math.abs(event.getX(0) - event.getX(1));
                    mTouchMode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event, l);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchMode == MODE_DRAG && mChart.isDragDecelerationEnabled()) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mDecelerationVelocity = mVelocityTracker.getXVelocity();
                    mDecelerationLastTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
                    mChart.postInvalidateOnAnimation();
                }
                mTouchMode = MODE_NONE;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (l != null) {
                    l.onChartGestureEnd(event, mLastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onMove(MotionEvent event, OnChartGestureListener l) {
        if (mTouchMode == MODE_ZOOM) {
            if (event.getPointerCount() >= 2) {
                float distance = Math.abs(event.getX(0) - event.getX(1));
                if (mLastPinchDistance > 10f && distance > 10f) {
                    float factor = distance / mLastPinchDistance;
                    mChart.getViewPortHandler().zoomX(factor, (event.getX(0) + event.getX(1)) / 2f);
                    mLastGesture = ChartGesture.X_ZOOM;
                    mChart.invalidate();
                    if (l != null) {
                        l.onChartScale(event, factor, 1f);
                    }
                }
                mLastPinchDistance = distance;
            }
            return;
        }
        float slop = ViewConfiguration.get(mChart.getContext()).getScaledTouchSlop();
        if (mTouchMode == MODE_NONE && Math.abs(event.getX() - mStartX) > slop) {
            if (mChart.isDragEnabled() && mChart.getViewPortHandler().canScrollX()) {
                mTouchMode = MODE_DRAG;
            } else if (mChart.isHighlightPerDragEnabled()) {
                mTouchMode = MODE_HIGHLIGHT_DRAG;
            }
        }
        if (mTouchMode == MODE_DRAG) {
            float dx = event.getX() - mLastX;
            // The drag moves the chart along x only, while the library's drag also translates y.
            mChart.getViewPortHandler().translateX(dx);
            mLastGesture = ChartGesture.DRAG;
            mChart.invalidate();
            if (l != null) {
                l.onChartTranslate(event, dx, 0f);
            }
        } else if (mTouchMode == MODE_HIGHLIGHT_DRAG) {
            mLastGesture = ChartGesture.DRAG;
            Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
            if (h != null && !h.equalTo(mChart.getLastHighlighted())) {
                mChart.highlightValue(h, true);
            }
        }
        mLastX = event.getX();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        // This stub highlights on every tap, while the library first checks
        // isHighlightPerTapEnabled and leaves the highlight alone when it is off.
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h == null || h.equalTo(mChart.getLastHighlighted())) {
            mChart.highlightValue(null, true);
        } else {
            mChart.highlightValue(h, true);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        // The library zooms by 1.4 on each axis whose scaling is on, while this stub zooms x only
        // and skips the zoom when x scaling is off.
        if (mChart.isDoubleTapToZoomEnabled() && mChart.isScaleXEnabled()) {
            mChart.getViewPortHandler().zoomX(1.4f, e.getX());
            mChart.invalidate();
            if (l != null) {
                l.onChartScale(e, 1.4f, 1f);
            }
        }
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public void stopDeceleration() {
        mDecelerationVelocity = 0f;
    }

    /** One frame of the scroll after a drag: the speed shrinks by the friction each frame. */
    public void computeScroll() {
        if (mDecelerationVelocity == 0f) {
            return;
        }
        long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        mDecelerationVelocity *= mChart.getDragDecelerationFrictionCoef();
        float dt = (now - mDecelerationLastTime) / 1000f;
        mDecelerationLastTime = now;
        mChart.getViewPortHandler().translateX(mDecelerationVelocity * dt);
        mChart.invalidate();
        // The stub stops once the speed falls below 1, while the library keeps scrolling until it
        // falls below 0.01.
        if (Math.abs(mDecelerationVelocity) >= 1f) {
            mChart.postInvalidateOnAnimation();
        } else {
            stopDeceleration();
        }
    }
}
