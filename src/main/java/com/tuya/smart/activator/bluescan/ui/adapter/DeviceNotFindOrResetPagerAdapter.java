/*
 * Feeds a fixed array of fragments to a ViewPager, one page per element.
 */
package com.tuya.smart.activator.bluescan.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class DeviceNotFindOrResetPagerAdapter extends FragmentPagerAdapter {


    /**
     * The caller's array is kept as given, so the page count is its length and getItem returns
     * those same instances.
     */
    public Fragment[] mFragments;


    public DeviceNotFindOrResetPagerAdapter(FragmentManager fm, Fragment[] mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return mFragments[position];
    }


}
