// Multi-control screen of a switch device (the panel "more" menu's multi-control row): a pager of the device's
// switch icons and, under it, the page of the chosen switch's multi-control group.
package com.tuya.smart.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.control.R;
import com.tuya.smart.control.presenter.DevMultiLinkPresenter;
import com.tuya.smart.control.view.IMultiDevLinkView;

import java.util.List;

/**
 * Implements IMultiDevLinkView. The presenter calls notifyFragmentAdapter once its pages are ready
 * and calls currentPosition with the index of the chosen switch, which keeps the lower pager on
 * the same index as the switch pager.
 */
public class DevMultiLinkActivity extends BaseActivity implements IMultiDevLinkView {
    public static final String EXTRA_DEV_ID = "devId";
    public DevMultiLinkPresenter presenter;
    public ViewPager mSwitchPager;
    public ViewPager mGroupPager;

    public static void actionStart(Context context, String devId) {
        context.startActivity(new Intent(context, DevMultiLinkActivity.class).putExtra(EXTRA_DEV_ID, devId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_activity_dev_multi_link);
        initToolbar();
        setTitle(R.string.ty_device_bind_multi_control_link);
        mSwitchPager = findViewById(R.id.control_switch_pager);
        mGroupPager = findViewById(R.id.control_group_pager);
        // The presenter receives the switch pager itself and the device id from the intent.
        // Nothing is shown until it calls notifyFragmentAdapter.
        presenter = new DevMultiLinkPresenter(this, this, mSwitchPager, getIntent().getStringExtra(EXTRA_DEV_ID));
    }

    @Override
    public void notifyFragmentAdapter() {
        // Both pagers get fresh adapters on each call. The two fragment lists are paired by index,
        // because currentPosition applies a switch index to the group pager.
        mSwitchPager.setAdapter(new Pages(presenter.getFragments()));
        mGroupPager.setAdapter(new Pages(presenter.getMultiFragments()));
    }

    @Override
    public void currentPosition(int position) {
        // Passing false skips the scroll animation, so the group page changes at once.
        mGroupPager.setCurrentItem(position, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private class Pages extends FragmentPagerAdapter {
        private final List<Fragment> pages;

        Pages(List<Fragment> pages) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed;
            // neighbouring pages the pager keeps alive stay merely started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pages = pages;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Pages are taken from the given list, not created here, so the list must hold a
            // fragment for every index below getCount.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
