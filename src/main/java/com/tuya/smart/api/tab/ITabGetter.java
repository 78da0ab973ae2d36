package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * One tab of the main screen, named by class in tab_config.json: the view shown in the bottom bar
 * and the fragment shown when the tab is selected (either may be null).
 */
public interface ITabGetter {
    View getTabView(Context context);

    Fragment getFragment();
}
