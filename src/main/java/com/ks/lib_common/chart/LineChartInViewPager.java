/*
 * Extends MyLineChart so it can take over drags from its parent view. A gesture counts as a drag
 * once it moves more than 50 pixels vertically or 5 pixels horizontally from the down point. From
 * then on each move asks the parent not to intercept touches, and up or cancel hands interception
 * back. The touch fields and flag carry state between the events of one gesture. The constructor
 * also sets the no-data text and color from resources.
 */
package com.ks.lib_common.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.ks.lib_common.ColorRes2;
import com.ks.lib_common.StringRes2;

public class LineChartInViewPager extends MyLineChart {

    float touchDownX = 0;
    float touchMoveX = 0;
    float touchDownY = 0;
    float touchMoveY = 0;
    /**
     * Reset on every ACTION_DOWN and set once a move passes a threshold; it then stays true for
     * the rest of that gesture.
     */
    boolean disallowIntercept = true;

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        setNoDataText(context.getString(StringRes2.noDataText));
        setNoDataTextColor(ContextCompat.getColor(context,ColorRes2.noDataTextColor));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null){
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            disallowIntercept = false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoveX = event.getX();
            touchMoveY = event.getY();
            // Vertical drags need more than 50 pixels and horizontal ones more than 5, e.g. down
            // at x=100 and move to x=94 is 6, which sets the flag.
            if (touchDownY - touchMoveY > 50) {
                disallowIntercept = true;
            } else if (touchMoveY - touchDownY > 50) {
                disallowIntercept = true;
            } else if (touchDownX - touchMoveX > 5) {
                disallowIntercept = true;
            } else if (touchMoveX - touchDownX > 5) {
                disallowIntercept = true;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null && disallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Interception goes back to the parent only if this gesture had claimed it.
                if (getParent() != null && disallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null && disallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // The chart's own gesture handling still runs for every event, whatever was requested of
        // the parent.
        return super.onTouchEvent(event);
    }
}
