/*
 * Builds tabs from a loaded tab module, falling back to no tabs and an empty default selection
 * when loading returns null. initTabs turns each TabConfig into a TabHolder by loading its
 * ITabGetter class by name and asking the getter for a tab view and a fragment. The kept views,
 * fragments and getters go into public lists, where fragments, fragmentViews and tabGetters stay
 * aligned by position. Each fragment-backed config records that position in its index. A single
 * tab needs only a fragment, while with several tabs each needs a view.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabManager {
    public String defaultSelect;
    public List<TabConfig> tabConfigs;
    public List<TabHolder> tabs;
    public List<View> tabViews = new ArrayList<View>();
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public List<View> fragmentViews = new ArrayList<>();
    public List<ITabGetter> tabGetters = new ArrayList<>();

    public TabManager(Context context, String tab) {

        TabModule tabModule = TabModuleLoader.load(context, tab);
        if (tabModule != null) {
            tabConfigs = tabModule.tabList;
            defaultSelect = tabModule.defaultSelect;
            // Marks on the shared TabConfig3 instance that a module was loaded, and the empty
            // fallback leaves this unset.
            TabConfig3.getInstance().configLoaded = true;
        } else {
            tabConfigs = Collections.emptyList();
            defaultSelect = "";
        }
        initTabs(context);
    }

    public final void initTabs(Context context) {
        tabs = createTabItems(context, tabConfigs);
        // With exactly one tab, no view is needed and only its fragment is kept, and a missing
        // fragment aborts construction with a RuntimeException. Zero tabs fall to the loop below
        // and leave every list empty.
        if (tabs.size() == 1) {
            Logger4.i("AppShellConfig", "single tab");
            if (tabs.get(0).fragment != null) {
                fragments.add(tabs.get(0).fragment);
            } else {
                Logger4.e("AppShellConfig", "no tab for single config");
                throw new RuntimeException("invalid tab config");
            }
        } else {
            int index = 0;
            for (TabHolder tabHolder : tabs) {
                if (tabHolder.view != null) {
                    // A tab with a view but neither a url nor a fragment is dropped. A url-only
                    // tab keeps its view in tabViews but gets no fragment, getter entry or index.
                    if (TextUtils.isEmpty(tabHolder.tabConfig.url) && tabHolder.fragment == null) {
                        Logger4.i("AppShellConfig", "no valid url or fragment");
                    } else {
                        tabViews.add(tabHolder.view);
                        if (tabHolder.fragment != null) {
                            fragments.add(tabHolder.fragment);
                            fragmentViews.add(tabHolder.view);
                            tabGetters.add(tabHolder.tabGetter);
                            // index counts only fragment tabs, e.g. configs [fragment, url-only,
                            // fragment] get indexes 0 and 1, matching their slots in fragments.
                            tabHolder.tabConfig.index = index++;
                        }

                    }
                } else {
                    Logger4.i("AppShellConfig", "no valid BaseTabView: " + tabHolder.tabConfig.tabGetter);
                }
            }
        }
    }

    public final List<TabHolder> createTabItems(Context context, List<TabConfig> tabConfigs) {
        List<TabHolder> list = new ArrayList<>();
        for (TabConfig tabConfig : tabConfigs) {
            TabHolder tabHolder = new TabHolder();
            tabHolder.tabConfig = tabConfig;
            if (!TextUtils.isEmpty(tabConfig.tabGetter)) {
                try {
                    // The getter class is loaded by name through the pipeline class loader and
                    // built with its no-arg constructor. Any exception here, such as a missing
                    // class, a wrong type or a failing getter, is logged and the config is
                    // skipped.
                    Class<?> cls = PipeLineClassLoader.getClassLoader().loadClass(tabConfig.tabGetter);
                    tabHolder.tabGetter = (ITabGetter) cls.newInstance();
                    tabHolder.view = tabHolder.tabGetter.getTabView(context);
                    if(tabHolder.view != null){
                        // Tags the view with its config, using a layout resource id as the tag
                        // key.
                        tabHolder.view.setTag(R.layout.appshell_activity_multi_page,tabConfig);
                    }else{
                        Logger4.d("AppShellConfig","parser tabGetter tabview is null: " + tabConfig.tabGetter);
                    }
                    tabHolder.fragment = tabHolder.tabGetter.getFragment();
                    // Holders are added even when the view or fragment is null, and initTabs
                    // decides which ones to keep.
                    list.add(tabHolder);
                    Logger4.d("AppShellConfig", "parser tabGetter finish: " + tabConfig.tabGetter);
                } catch (Exception e) {
                    Logger4.d("AppShellConfig","parser tab config failed : "+tabConfig.tabGetter, e);
                }
            } else {
                // Configs without a getter class name produce no holder at all.
                Logger4.e("AppShellConfig", "tabGetter is null: " + tabConfig.name);
            }
        }
        return list;
    }

}
