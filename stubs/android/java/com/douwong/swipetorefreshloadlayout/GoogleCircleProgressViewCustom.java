/*
 * Stand-in for the swipe-to-refresh library's circular progress view
 * (com.douwong.swipetorefreshloadlayout), which no Maven registry serves. The app only places it
 * in layouts as a spinner, so it is the platform's indeterminate circular ProgressBar.
 */
package com.douwong.swipetorefreshloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GoogleCircleProgressViewCustom extends ProgressBar {

    public GoogleCircleProgressViewCustom(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public GoogleCircleProgressViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public GoogleCircleProgressViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
