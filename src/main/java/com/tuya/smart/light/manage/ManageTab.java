/*
 * Supplies a tab for the tab bar: a ManageFragment as its content and a tab item view whose title
 * and icons come from resources or tab configuration.
 */
package com.tuya.smart.light.manage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.common.light.TabConfig2;

public class ManageTab extends BaseTabWidget {

    @Override
    public Fragment createFragment() {

        // Builds a fresh fragment on each call.
        return ManageFragment.newInstance();
    }

    @Override
    public View createTabView(Context context) {
        ITabItemUi ui = TabConfig2.getInstance().createTabItemUi(context);
        ui.setTitle(R.string.ty_place_nav_title);
        // The first color is used when unselected and the second when selected, the same pair used
        // for the icon tint below.
        ui.setTitleColor(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),context.getResources().getColor(R.color.uispecs_lighting_main_color));

        // A drawable configured under the key manage replaces the bundled icons. Without one, the
        // two bundled drawables are used and tinted with the same two colors.
        Drawable drawable = TabConfig2.getInstance().getTabDrawable(context, "manage");
        if (drawable != null) {
            ui.setIconDrawable(drawable);
        } else {
            ui.setIconDrawable(R.drawable.manage_tab_manage_unchoose, R.drawable.manage_tab_manage_choose);
            ui.setIconColorFilter(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),
                    context.getResources().getColor(R.color.uispecs_lighting_main_color));
        }
        return ui.getContentView();
    }
}
