/*
 * Supplies the scene tab: a tab view whose title and icon come from the tab configuration, the
 * scene fragment shown under the tab, and the class name of the scene execute activity. getTabView
 * and getIndicatorView return the same view, and each call builds a new one.
 */
package com.tuya.smart.scene.ui.customer.lighting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.common.light.TabConfig2;
import com.tuya.smart.common.light.TabConfig3;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.ui.customer.lighting.fragment.SceneFragment;

/**
 * The lighting-scene tab: the service that the home page looks up, and the "scene" tab getter that
 * tab_config.json names.
 */
public class SceneUiServiceImpl extends SceneMainService implements ITabGetter {

    @Override
    public View getTabView(Context context) {
        return getIndicatorView(context);
    }

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi ii = TabConfig2.getInstance().createTabItemUi(context);
        ii.setTitle(TabConfig3.getInstance().getDefaultTitle(context, "scene"));
        ii.setTitleColor(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color), context.getResources().getColor(R.color.uispecs_lighting_main_color));
        // A drawable from the tab configuration wins; only when none exists are the built-in
        // normal and select icons used, tinted with the same two colors as the title.
        Drawable tabDrawable = TabConfig2.getInstance().getTabDrawable(context, "scene");
        if (tabDrawable != null) {
            ii.setIconDrawable(tabDrawable);
        } else {
            ii.setIconDrawable(R.drawable.ty_tabbar_scene_normal, R.drawable.ty_tabbar_scene_select);
            ii.setIconColorFilter(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color), context.getResources().getColor(R.color.uispecs_lighting_main_color));
        }
        return ii.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return SceneFragment.newInstance();
    }

    @Override
    public String getActivityClassName() {
        // Returned as a plain string, so a wrong name only shows up when the class is looked up at
        // runtime.
        return "com.tuya.smart.scene.ui.combination.MatrixSceneExecuteActivity";
    }

    @Override
    public void setTabSelected(boolean selected) {

    }
}
