package com.tuya.smart.appshell.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the tab fragments. After a process restart the fragment manager hands back
 * its restored fragment instead of ours; the adapter then keeps the restored one and tells the
 * listener.
 */
public class AppShellAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentRestoredListener restoredListener;

    public AppShellAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setRestoredListener(FragmentRestoredListener listener) {
        this.restoredListener = listener;
    }

    public void addFragments(List<Fragment> list) {
        if (list != null) {
            fragments.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment old = fragments.get(position);
        if (fragment != old) {
            fragments.set(position, fragment);
            // The fragment manager put the restored page's view in the pager without its width: lay it out again.
            container.requestLayout();
            if (restoredListener != null) {
                restoredListener.onFragmentRestored(position, old, fragment);
            }
        }
        return fragment;
    }

    /**
     * Told when the pager shows a restored fragment in place of the one given for position.
     */
    public interface FragmentRestoredListener {
        void onFragmentRestored(int position, Fragment oldFragment, Fragment newFragment);
    }
}
