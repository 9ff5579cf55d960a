package com.veldevio.ft_immunometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.veldevio.ft_immunometer.adapter.ImmunePageAdapter;
import com.veldevio.ft_immunometer.bean.ImmunePageInfo;

/**
 * The immunometer home's card area: an endless pager of ImmunePageAdapter cards (cycle, LH, hCG).
 * The pager starts on a cycle card far from 0 so the user can swipe both ways, and it takes the
 * height of its tallest card, since the home page lays it out with wrap_content in a scroll view.
 */
public class ImmuneHomeView extends FrameLayout {

    private final ViewPager viewPager;
    private final ImmunePageAdapter adapter;

    public ImmuneHomeView(Context context) {
        this(context, null);
    }

    public ImmuneHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    int height = 0;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        height = Math.max(height, child.getMeasuredHeight());
                    }
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        viewPager.setId(View.generateViewId());
        adapter = new ImmunePageAdapter(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The first call shows the pager on a cycle card in the middle of the endless range; later
     * calls keep the current card and redraw every card from the new info.
     */
    public void setData(ImmunePageInfo pageInfo) {
        boolean first = viewPager.getAdapter() == null;
        adapter.attachPager(viewPager, pageInfo);
        if (first) {
            viewPager.setAdapter(adapter);
            int middle = Integer.MAX_VALUE / 2;
            viewPager.setCurrentItem(middle - middle % 3, false);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public ImmunePageAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
