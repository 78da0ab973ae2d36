/*
 * Serves a fragment array, with optional titles, to a FragmentPagerAdapter. resetData swaps both
 * arrays and raises idOffset by the old fragment count, so the pager sees new item ids and builds
 * new fragments instead of reusing cached ones. getItemPosition finds a fragment by identity and
 * returns POSITION_NONE once it is gone.
 */
package com.tuya.smart.activator.device.list.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ConfigSectionPagerAdapter extends FragmentPagerAdapter {
    public Fragment[] fragments;
    public String[] title;
    private long idOffset;

    public Fragment[] getFragments() {
        return fragments;
    }

    public Fragment getFragment(int index){
        return  fragments[index];
    }

    public void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
    }

    public ConfigSectionPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public ConfigSectionPagerAdapter(FragmentManager fm, String[] title, Fragment[] fragments) {
        super(fm);
        this.title=title;
        this.fragments = fragments;
    }

    public void resetData( String[] title,Fragment[] fragments) {
        // Example: with 3 old fragments and offset 0, the offset becomes 3, so new position 0 gets
        // id 3 rather than the 0 the old first fragment had.
        idOffset += this.fragments.length;
        this.title=title;
        this.fragments=fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public long getItemId(int position) {
        return idOffset + position;
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Valid only when titles were supplied through the three-argument constructor or
        // resetData, with more entries than position.
        return title[position];
    }
}
