package com.tuya.smart.api.tab.bar;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.appshell.config.TabConfig;

import java.util.List;

/**
 * The bottom navigation bar of the main screen.
 */
public interface INavBar {
    /** Puts the bar into the container. */
    void attach(FragmentActivity activity, ViewGroup container);

    /** Shows the tab views; tabConfigs[i] belongs to tabViews[i]. */
    void setTabs(List<View> tabViews, List<TabConfig> tabConfigs);

    /** Gets clicks on the tab views (the clicked tab view is passed). */
    void setOnTabClickListener(View.OnClickListener listener);

    void selectTab(int index, boolean smoothScroll);

    void onPageChanged(int index);

    void onTabScrolled(int index, int offset);
}
