/*
 * Supplies two fixed fragments to a ViewPager, UpdateBeforeFragment at page 0 and UpdatingFragment
 * at page 1; both are created once in the constructor and returned by index.
 */
package com.veldevio.ft_immunometer.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldevio.ft_immunometer.UpdateBeforeFragment;
import com.veldevio.ft_immunometer.UpdatingFragment;

import java.util.ArrayList;
import java.util.List;

public class UpdatePagerAdapter extends FragmentStatePagerAdapter {

    private final List fragments = new ArrayList();

    public UpdatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);

        fragments.add(new UpdateBeforeFragment());
        fragments.add(new UpdatingFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        // Must stay equal to the list size, because getItem indexes the list directly.
        return 2;
    }

}
