/*
 * Builds the schedule tab for the tab bar and supplies the fragment shown under it. The title and
 * icon are looked up in TabConfig3 under the key "schedule". When nothing is configured there,
 * this module's string, drawables and colors are used instead.
 */
package com.tuya.smart.scene.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.common.light.TabConfig3;
import com.tuya.smart.scene.schedule.main.fragment.ScheduleListFragment;

/**
 * 定时 Tab
 */

public class ScheduleTabGetter implements ITabGetter {
    @Override
    public View getTabView(Context context) {
        final ITabItemUi tabItemUi = TabConfig3.getInstance().createTabItemUi(context);
        String title = TabConfig3.getInstance().getDefaultTitle(context, "schedule");
        // A configured title that is null or empty falls back to the module's own tab title
        // string.
        tabItemUi.setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.ty_schedule_tab_title) : title);
        tabItemUi.setTitleColor(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),
                context.getResources().getColor(R.color.uispecs_lighting_main_color)
        );
        Drawable drawable = TabConfig3.getInstance().getTabDrawable(context, "schedule");
        // A configured drawable is used unchanged. Only the fallback pair of resource icons gets
        // the color filter, which uses the same two colors as the title.
        if (drawable != null) {
            tabItemUi.setIconDrawable(drawable);
        } else {
            tabItemUi.setIconDrawable(R.drawable.ty_tabbar_schedule_normal, R.drawable.ty_tabbar_schedule_select);
            tabItemUi.setIconColorFilter(context.getResources().getColor(R.color.uispecs_lighting_tab_unselected_color),
                    context.getResources().getColor(R.color.uispecs_lighting_main_color));
        }
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getFragment() {
        // A new fragment instance is made on every call.
        return ScheduleListFragment.newInstance();
    }

}
