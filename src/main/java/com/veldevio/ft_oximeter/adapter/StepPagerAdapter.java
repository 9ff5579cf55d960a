/*
 * Builds a two-page pager of step fragments, week at position 0 and month at any other position,
 * with each page title read from the title array at the same index through the stored context.
 */
package com.veldevio.ft_oximeter.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veldevio.ft_oximeter.ui.wrist.StepFragment;

import res.StringIds;

/**
 * 步数页面的ViewPager adapter
 */
public class StepPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets getCount, so each title index must line up with a getItem branch.
     */
    private static final int[] titleResIds = {StringIds.week, StringIds.month};//ViewPager的标题数组
    private final Context context;

    public StepPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {

            //返回周页
            return StepFragment.newInstance(StepFragment.Companion.getWEEK_TYPE());
        }
        //返回月页
        return StepFragment.newInstance(StepFragment.Companion.getMONTH_TYPE());
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0..1 throws an array index error.
        return context.getResources().getString(titleResIds[position]);
    }
}
