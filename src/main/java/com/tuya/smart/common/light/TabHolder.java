/*
 * Plain holder that groups a tab's view, getter, fragment and config in public mutable fields,
 * with no behavior.
 */
package com.tuya.smart.common.light;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.config.TabConfig;

public class TabHolder {

    public View view;

    public ITabGetter tabGetter;

    public Fragment fragment;

    public TabConfig tabConfig;

}
