/*
 * Base for an activity's tab hosts, with factories that choose an implementation from a tab
 * configuration file. createForConfig loads the config into a TabManager. It returns MultiTabHost
 * when the TabManager holds more than one tab view, and AppShellFragmentView otherwise, including
 * for zero tabs. The lifecycle and tab callbacks default to no-ops for subclasses to override.
 */
package com.tuya.smart.common.light;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

abstract public class TabFragmentController {

    public final FragmentActivity activity;


    /**
     * Only activity is kept; tabManager and frameId are not stored here.
     */
    public TabFragmentController(FragmentActivity activity, TabManager tabManager, int frameId){
        this.activity = activity;
    }

    abstract public Fragment createFragment();

    abstract public List<Fragment> getFragments();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPageChanged(int position){

    }

    public void onTabSelected(int index) {

    }

    public void onTabScrolled(int index, int positionOffset) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    /**
     * Uses tab_config.json as the configuration name.
     */
    static public TabFragmentController create(FragmentActivity activity, int containerId){
        return createForConfig(activity, "tab_config.json", containerId);
    }

    static public TabFragmentController createForConfig(FragmentActivity activity, String tabConfig, int containerId) {
        TabManager tabManager = new TabManager(activity, tabConfig);
        if (tabManager.tabViews.size() > 1) {
            return new MultiTabHost(activity, tabManager, containerId);
        } else {
            return new AppShellFragmentView(activity, tabManager, containerId);
        }
    }
}
