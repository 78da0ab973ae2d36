/*
 * Hosts a single fragment as the content of a tab. Construction builds an AppShellPresenter, takes
 * its first fragment and adds it to the activity's fl_main container, and the tab controller
 * methods then hand back that same instance.
 */
package com.tuya.smart.common.light;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class AppShellFragmentView extends TabFragmentController implements IAppShellView {

    public Fragment fragment;
    public AppShellPresenter fragmentPresenter;

    public AppShellFragmentView(FragmentActivity activity, TabManager tabManager, int index) {
        super(activity, tabManager, index);
        init(tabManager);
    }

    public final void init(TabManager tabManager) {
        fragmentPresenter = new AppShellPresenter(this, tabManager);
        // Only the first fragment from the presenter is used, so the presenter must return at
        // least one.
        fragment = fragmentPresenter.getFragments().get(0);

        FragmentTransaction fm = activity.getSupportFragmentManager().beginTransaction();
        // The fragment's toString() serves as its tag, and commitAllowingStateLoss lets the add go
        // through even after the activity's state has been saved.
        fm.add(R.id.fl_main, fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(int newIndex, boolean reClick) {

    }


    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment);
        return fragments;
    }

    @Override
    public Fragment createFragment() {
        return fragment;
    }
}
