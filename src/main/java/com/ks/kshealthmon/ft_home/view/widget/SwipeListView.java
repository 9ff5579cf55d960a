/*
 * Adds swipe-to-reveal to a ListView by following one gesture across onInterceptTouchEvent and
 * onTouchEvent. ACTION_DOWN records the start point, the row under it and that row's current
 * scroll, and it closes any other open row. When the finger moves past the touch slop and further
 * sideways than up or down, the gesture becomes a swipe. The row's content then scrolls with the
 * finger, limited to the action width, and on release it snaps fully open or closed. At most one
 * row is open, held in openRow.
 */
package com.ks.kshealthmon.ft_home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show the action placed past their right edge (the last
 * child of the row, e.g. the delete button of item_swipe_list). A row opens when dragged past
 * half of that width and closes on the next touch elsewhere.
 */
public class SwipeListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's scroll at ACTION_DOWN, so dragging a row that is already open goes on from its
     * open offset.
     */
    private int startScroll;
    private boolean swiping;
    private ViewGroup touchedRow;
    private ViewGroup openRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchedRow = rowAt((int) downX, (int) downY);
                // A touch on another row or on empty space closes the open row; a touch on the
                // open row itself leaves it for the drag.
                if (openRow != null && openRow != touchedRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes the gesture from the children only for a mostly sideways move past the
                // slop; vertical moves fall through, so the list still scrolls.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers the case where the list gets the events itself because no child took the down.
        // The cancel event ends the list's own handling, such as scrolling or a pressed item,
        // before the row takes over.
        if (!swiping && touchedRow != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping || touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        int max = actionWidth(touchedRow);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: startScroll 0, downX 400, finger at 340 and action width 120 give
                // scroll 60; a finger at 200 gives 200, limited to 120.
                int scroll = (int) (startScroll + downX - ev.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(max, scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With max 120, a release at scroll 61 opens fully; at 60 the row closes, because
                // 60 is not more than 120 / 2.
                boolean open = touchedRow.getScrollX() > max / 2;
                touchedRow.scrollTo(open ? max : 0, 0);
                openRow = open ? touchedRow : null;
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    private ViewGroup rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        // Only rows with two or more children can swipe; any other row returns null, so touches on
        // it act as normal list touches.
        return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1 ? (ViewGroup) row : null;
    }

    private static int actionWidth(ViewGroup row) {
        // The last child is taken as the hidden action, and its laid-out width sets how far the
        // row can slide.
        return row.getChildAt(row.getChildCount() - 1).getWidth();
    }
}
