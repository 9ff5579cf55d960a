/*
 * Serves the two home tabs to a ViewPager. TAB_TITLES fixes both the page count and each
 * position's title. getItem creates a position's fragment on first request and stores it in
 * mPages, so later calls for that position return the same instance.
 */
package androidx.fragment.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.view.DeviceHolderFragment;
import com.ks.kshealthmon.ft_home.view.MineFragment;

/**
 * The two tabs of HomeActivity: 0 = device home (DeviceHolderFragment), 1 = mine (MineFragment).
 * Each page is built once, so getItem(position) hands back the fragment the pager shows.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order sets the titles and the page count; any position other than 0 gets MineFragment, so a
     * new entry also needs its own branch in getItem.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};

    private final Context mContext;
    /**
     * One slot per tab, null until getItem first asks for that position.
     */
    private final Fragment[] mPages = new Fragment[TAB_TITLES.length];

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // With this behavior only the visible page is resumed; the other pages stay at most
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (mPages[position] == null) {
            // Position 0 gives the device page; every other position gives the mine page.
            mPages[position] = position == 0 ? DeviceHolderFragment.newInstance() : MineFragment.newInstance();
        }
        return mPages[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the last title throws ArrayIndexOutOfBoundsException.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
