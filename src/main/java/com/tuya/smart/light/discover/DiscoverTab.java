/*
 * Builds the bottom-bar tab for the discover screen and the fragment it opens. The title gets the
 * discover label with the unselected-tab color and the main color. The icon comes from the shared
 * tab config when it supplies one. Otherwise the bundled unselected and selected drawables are
 * used, tinted with the same two colors.
 */
package com.tuya.smart.light.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.common.light.TabConfig2;

public class DiscoverTab extends BaseTabWidget {

    @Override
    public View createTabView(Context context) {
        ITabItemUi tabItemUi = TabConfig2.getInstance().createTabItemUi(context);
        //Text
        tabItemUi.setTitle(context.getResources().getString(R.string.ty_home_nav_discover));
        tabItemUi.setTitleColor(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),
                context.getResources().getColor(R.color.uispecs_lighting_main_color));

        //Icon
        Drawable drawable = TabConfig2.getInstance().getTabDrawable(context, "discover");
        // A drawable from the config is used as it is. Only the bundled fallback icons get a color
        // filter.
        if (drawable != null) {
            tabItemUi.setIconDrawable(drawable);
        } else {
            tabItemUi.setIconDrawable(R.drawable.discover_unselected, R.drawable.discover_selected);
            tabItemUi.setIconColorFilter(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),
                    context.getResources().getColor(R.color.uispecs_lighting_main_color));
        }
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment createFragment() {
        // Each call creates a new fragment instance.
        return DiscoverFragment.newInstance();
    }
}
