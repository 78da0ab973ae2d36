/*
 * Supplies tab bar icons and the tab item view through one shared instance. Icons come first from
 * the customDrawableIds map, then from drawables looked up by name for five known tab ids. The
 * view comes from an AbsTabStyleService if one is registered. createTabItemUi stores the service's
 * style in tabStyle, and later calls reuse it when no service is found.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.tab.widget.IconTabItemView;
import com.tuya.smart.tab.widget.MixedTabItemView;

import java.util.Map;

public class TabConfig2 {
    public static volatile TabConfig2 instance;
    public Map<String, Pair<Integer, Integer>> customDrawableIds;
    public String tabStyle;

    /**
     * This is double-checked locking; the volatile field makes the instance built inside the lock
     * visible to other threads.
     */
    public static TabConfig2 getInstance() {
        if (instance == null) {
            synchronized (TabConfig2.class) {
                if (instance == null) {
                    instance = new TabConfig2();
                }
            }
        }
        return instance;
    }

    public Drawable getTabDrawable(Context context, String id) {
        Map<String, Pair<Integer, Integer>> map = customDrawableIds;
        if (map != null) {
            // custom pair: first is the selected icon, second the normal one
            Pair<Integer, Integer> pair = map.get(id);
            // Both ids must be set, otherwise the built-in names below are tried.
            if (pair != null && pair.first != null && pair.second != null) {
                return DrawableFactory.createStateDrawable(context, pair.second, pair.first);
            }
        }
        int normal = 0;
        int pressed = 0;
        String tabType = id;
        switch (tabType) {
            case "lamp":
                normal = getResId(context, "drawable", "ty_light_tab_lamp_gray");
                pressed = getResId(context, "drawable", "ty_light_tab_lamp");
                break;
            case "scene":
                normal = getResId(context, "drawable", "ty_light_tab_scene_gray");
                pressed = getResId(context, "drawable", "ty_light_tab_scene");
                break;
            case "manage":
                normal = getResId(context, "drawable", "ty_light_tab_manage_gray");
                pressed = getResId(context, "drawable", "ty_light_tab_manage");
                break;
            case "smart":
                normal = getResId(context, "drawable", "ty_light_tab_smart_gray");
                pressed = getResId(context, "drawable", "ty_light_tab_smart");
                break;
            case "discover":
                normal = getResId(context, "drawable", "ty_light_tab_discover_gray");
                pressed = getResId(context, "drawable", "ty_light_tab_discover");
                break;
            default:
                break;
        }
        // getResId gives 0 for a name not found in the package, so an unknown id or a missing
        // drawable yields null rather than a half-built state drawable.
        if (normal != 0 && pressed != 0) {
            return DrawableFactory.createStateDrawable(context, normal, pressed);
        } else {
            Logger4.log("TabConfig", "no cuntom drawable found: " + id);
        }
        return null;
    }

    public ITabItemUi createTabItemUi(Context context) {
        ITabItemUi tabItemUi = null;
        AbsTabStyleService service = (AbsTabStyleService) ServiceLocator3.getService(AbsTabStyleService.class.getName());

        // A UI object from the service wins outright; its style name is used only when the service
        // returns no UI object.
        if (service != null) {
            tabItemUi = service.getTabItemUi(context);
            if (tabItemUi != null) {
                Logger4.log("TabConfig", "get custom tabItemUi: " + tabItemUi);
                return tabItemUi;
            }
            tabStyle = service.getTabStyle();
            Logger4.log("TabConfig", "get custom style: " + tabStyle);
        }
        // Only "icon_style" selects icon-only items; null or any other style falls back to the
        // mixed view.
        return "icon_style".equals(tabStyle) ? new IconTabItemView(context) : new MixedTabItemView(context);
    }

    public final int getResId(Context context, String defType, String name) {
        int result;
        try {
            Resources res = context.getResources();
            // getIdentifier looks the name up in this app's package and returns 0 when nothing
            // matches; the catch also maps errors to 0.
            result = res.getIdentifier(name, defType, context.getPackageName());
        } catch (Exception e) {
            result = 0;
            Logger4.log("TuyaTabConfig", "getResId error", e);
        }
        return result;
    }
}
