/*
 * Adapts FamilyDeviceListManager to one layout. It supplies the layout and view pager resource ids
 * the superclass asks for, exposes the header AppBarLayout, and offers a switch that shows or
 * hides the tabs.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.manager.FamilyDeviceListManager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

public class FamilyDevicePage extends FamilyDeviceListManager {

    /**
     * Field initializers run after the superclass constructor returns, so this lookup sees
     * whatever rootView the superclass has set by then.
     */
    public AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_header);

    public FamilyDevicePage(Activity activity, PagerTab pagerTab) {
        super(activity, pagerTab);

        LinearLayout llTools = (LinearLayout) rootView.findViewById(R.id.ll_tools);
        LinearLayout llNoData = (LinearLayout) rootView.findViewById(R.id.ll_empty_view);
    }

    /**
     * @param isShow whether the tabs are shown or hidden
     */
    public void setTabsVisible(boolean isShow) {
        // pagerTab may be null, in which case the call does nothing.
        if (pagerTab == null) {
            return;
        }
        if (isShow) {
            ViewVisibility.show(pagerTab);
        } else {
            ViewVisibility.hide(pagerTab);
        }
    }

    @Override
    public int getViewPagerId() {
        return R.id.viewpager;
    }

    @Override
    public void clearActivity() {
        super.clearActivity();
    }

    public AppBarLayout getAppBarLayout(){
        return appBarLayout;
    }


    @Override
    public int getLayoutId(){
        return R.layout.homepage_light_layout_family_dev_list;
    }
}
