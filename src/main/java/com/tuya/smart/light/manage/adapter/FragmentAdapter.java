/*
 * Feeds a pager from a list of PagerFragment pages, added in order through addFragment. The page
 * count, the pages and their titles all come from that list. refreshView and initWithHomeDetail
 * send a refresh or a HomeBean to every page in the list and skip null entries. instantiateItem
 * writes the page it returns back into the list, so those calls reach the pages on screen.
 */
package com.tuya.smart.light.manage.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.manage.mvp.PagerFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    public List<PagerFragment> mFragments = new ArrayList<>();


    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(PagerFragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // The list shrinks with each destroyed page. getCount and getItem then answer from the
        // shorter list, and later positions shift down by one.
        mFragments.remove(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // After the screen is made again the fragment manager shows its restored page, not the one
        // added; the list keeps the page shown so that refreshView and initWithHomeDetail reach it.
        PagerFragment fragment = (PagerFragment) super.instantiateItem(container, position);
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from the pages themselves, so a page must be added before the pager asks
        // for its title.
        return mFragments.get(position).getTitle();
    }

    public void refreshView() {
        for (PagerFragment fragment : mFragments) {
            if (fragment != null) {
                fragment.refreshAllData();
            }
        }
    }

    public void initWithHomeDetail(HomeBean homeBean) {
        for (PagerFragment fragment : mFragments) {
            if (fragment != null) {
                fragment.refreshUI(homeBean);
            }
        }
    }
}
