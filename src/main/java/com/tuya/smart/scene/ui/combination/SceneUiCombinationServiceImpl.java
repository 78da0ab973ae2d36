/*
 * Implements the tab service for the scene tab. It builds the indicator from TabConfig2, creates
 * HouseSceneFragment, and forwards tab enter and leave events to the static
 * HouseSceneFragment.mFragment whenever that field is set.
 */
package com.tuya.smart.scene.ui.combination;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.common.light.TabConfig2;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

public class SceneUiCombinationServiceImpl extends CombinationSceneService {

    @Override
    public View getIndicatorView(Context context) {

        // The item UI comes from TabConfig2. Its title uses the unselected tab color first and the
        // main lighting color second.
        ITabItemUi itabItemUi = TabConfig2.getInstance().createTabItemUi(context);
        itabItemUi.setTitle(context.getResources().getString(R.string.ty_light_tab_smart));
        itabItemUi.setTitleColor(context.getResources().getColor(com.tuya.smart.scene.schedule.R.color.uispecs_lighting_tab_unselected_color), context.getResources().getColor(com.tuya.smart.scene.schedule.R.color.uispecs_lighting_main_color));
        // A drawable configured under the key "smart" takes precedence. Otherwise the built-in
        // normal and selected icons are used, tinted with the same two colors as the title.
        Drawable drawable = TabConfig2.getInstance().getTabDrawable(context, "smart");
        if (drawable != null) {
            itabItemUi.setIconDrawable(drawable);
        } else {
            itabItemUi.setIconDrawable(R.drawable.ty_tabbar_combination_normal, R.drawable.ty_tabbar_combination_select);
            itabItemUi.setIconColorFilter(context.getResources().getColor(com.tuya.smart.scene.schedule.R.color.uispecs_lighting_tab_unselected_color), context.getResources().getColor(com.tuya.smart.scene.schedule.R.color.uispecs_lighting_main_color));
        }
        // The returned view is the item's content view, which SceneUiCombinationTabGetter then
        // labels.
        return itabItemUi.getContentView();
    }


    @Override
    public void onTabEnter2() {
        // The shared instance is the one shown, a restored one too (see newInstance); none is made here.
        HouseSceneFragment fragment = HouseSceneFragment.mFragment;
        if (fragment != null) {
            fragment.onTabEnter();
        }
    }

    @Override
    public void onTabLeave2() {
        // If no fragment exists yet, leaving the tab does nothing, just as entering does.
        HouseSceneFragment fragment = HouseSceneFragment.mFragment;
        if (fragment != null) {
            fragment.onTabLeave();
        }
    }

    @Override
    public Fragment createFragment() {
        // Each call delegates to newInstance; the enter and leave hooks reach the resulting
        // fragment through the static mFragment field.
        return HouseSceneFragment.newInstance();
    }
}
