/*
 * A ViewPager whose swiping can be switched off and whose one-argument setCurrentItem animates
 * according to a flag. With canScroll false both touch overrides return false, so the pager
 * neither intercepts nor consumes swipes, while page changes made in code still work.
 */
package com.veldevio.ft_immunometer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean hasScrollAnim = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean canScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Uses hasScrollAnim as the smoothScroll argument, which defaults to true.
        super.setCurrentItem(item, hasScrollAnim);
    }
    public void setHasScrollAnim(boolean hasScrollAnim) {
        this.hasScrollAnim = hasScrollAnim;
    }


}
