package com.veldevio.ft_immunometer.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.veldevio.ft_immunometer.adapter.ImmunePageAdapter;

/**
 * Gallery look for the home card pager: the pager's side padding lets the neighbouring cards
 * peek in at the edges, the page margin keeps a gap between cards, and cards away from the centre
 * are shrunk in proportion to their distance.
 */
public class VPGalleryTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    private final ImmunePageAdapter adapter;
    private final ViewPager pager;

    public VPGalleryTransformer(ImmunePageAdapter adapter, ViewPager pager, int sidePadding, int pageMargin) {
        this.adapter = adapter;
        this.pager = pager;
        pager.setClipToPadding(false);
        pager.setPadding(sidePadding + pageMargin, 0, sidePadding + pageMargin, 0);
        pager.setPageMargin(pageMargin);
    }

    @Override
    public void transformPage(View page, float position) {
        // With side padding the centred page sits at the padding's share of the pager width, not
        // at 0, so the distance is measured from there.
        int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        float offset = clientWidth == 0 ? 0 : (float) pager.getPaddingLeft() / clientWidth;
        float distance = Math.min(1f, Math.abs(position - offset));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
