/*
 * A lazily created singleton holding the bottom tab-bar settings: titles, tints, text colors,
 * custom drawables and style. The nav bar and the tab item UI come from an AbsTabStyleService
 * found through ServiceLocator3. When there is no service, or it returns nothing, the code falls
 * back to EmptyNavBar and to the icon or mixed tab item views. Tab drawables are resolved first
 * from customDrawables and then by looking up drawable names for four built-in tab ids. The
 * setters only store values, which createTintList, getDefaultTitle and the color getters read
 * later.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.UiThread;
import androidx.core.util.Pair;

import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.tab.widget.IconTabItemView;
import com.tuya.smart.tab.widget.MixedTabItemView;

import java.util.Map;

public class TabConfig3 {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    public static volatile TabConfig3 instance;
    public Map<String, Integer> defaultTitles;

    public String style;
    public int normalTint;
    public int selectedTint;

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int normalTextColor;
    public int selectedTextColor;
    /**
     * For each tab id, the pair's second is passed where the name-based path passes the normal
     * drawable, and first where it passes the selected one.
     */
    public Map<String, Pair<Integer, Integer>> customDrawables;
    public boolean configLoaded = false;

    public String configFileName = "tab_config.json";

    public static TabConfig3 getInstance() {
        // The unlocked check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (TabConfig3.class) {
                if (instance == null) {
                    instance = new TabConfig3();
                }
            }
        }
        return instance;
    }

    public void setDefaultTitles(Map<String, Integer> defaultTitles) {
        this.defaultTitles = defaultTitles;
    }

    /**
     * 创建底部导航栏
     */
    @UiThread
    public INavBar getNavBar() {
        AbsTabStyleService tabStyleService = (AbsTabStyleService) ServiceLocator3.getService(AbsTabStyleService.class.getName());
        INavBar bar = null;
        if (tabStyleService != null) {
            // The service may return null, and that case falls through to EmptyNavBar.
            bar = tabStyleService.createNavBar();
        }
        if (bar == null) {
            bar = new EmptyNavBar();
        }
        return bar;
    }

    public void setTints(int normalTint, int selectedTint) {
        this.normalTint = normalTint;
        this.selectedTint = selectedTint;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    /**
     * 创建 tint
     */
    public ColorStateList createTintList(Context context) {
        // ColorStateList uses the first spec that matches the view's state. Unselected views match
        // the first spec and get normalTint, and selected views get selectedTint.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        int[] colors = new int[]{
                normalTint, selectedTint
        };
        return new ColorStateList(states, colors);
    }

    /**
     * 默认标题
     */
    public String getDefaultTitle(Context context, String ptID) {
        String title = "";
        // Map values are string resource ids. When there is no map or no entry for ptID, a warning
        // is logged and "" is returned.
        if (defaultTitles != null && defaultTitles.get(ptID) != null) {
            title = context.getString(defaultTitles.get(ptID));
        } else {
            Logger4.w("TabConfig", "no default title found: " + ptID);
        }
        return title;
    }

    public void setTextColors(int normal, int selected) {
        this.normalTextColor = normal;
        this.selectedTextColor = selected;
    }

    /**
     * 获取自定义icon
     * 两种自定义实现
     * 1.依据模块名称，获取对应的资源
     * 2.自定义配置时将drawable注册到 customDrawables 中
     */
    public Drawable getTabDrawable(Context context, String ptID) {
        // A registered pair takes priority, but only when both of its ids are non-null.
        if (customDrawables != null) {
            Pair<Integer, Integer> pair = customDrawables.get(ptID);
            if (pair != null && pair.first != null && pair.second != null) {
                return DrawableFactory.createStateDrawable(context, pair.second, pair.first);
            }
        }

        int normal = 0, selected = 0;
        // ptID must be non-null because switching on a null String throws. Unknown ids leave both
        // values at 0.
        switch (ptID) {
            case "home":
                normal = getResId(context, "drawable", "tabconfig_ty_nav_home_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_home_selected");
                break;
            case "scene":
                normal = getResId(context, "drawable", "tabconfig_ty_nav_scene_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_scene_selected");
                break;
            case "mall":
                normal = getResId(context, "drawable", "tabconfig_ty_nav_mall_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_mall_selected");
                break;
            case "profile":
                normal = getResId(context, "drawable", "tabconfig_ty_nav_profile_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_profile_selected");
                break;
        }
        //module 资源目录中找到了资源库
        if (normal != 0 && selected != 0) {
            return DrawableFactory.createStateDrawable(context, normal, selected);
        }
        Logger4.d("TabConfig", "no cuntom drawable found: " + ptID);
        return null;
    }

    public ITabItemUi createTabItemUi(Context context) {
        ITabItemUi itabItemUi = null;
        // A UI supplied by the service takes priority. If the service returns none, its style is
        // stored in the style field. "icon_style" selects IconTabItemView, and any other value,
        // including null, selects MixedTabItemView.
        AbsTabStyleService tabStyleService = (AbsTabStyleService) ServiceLocator3.getService(AbsTabStyleService.class.getName());
        if (tabStyleService != null) {
            itabItemUi = tabStyleService.createTabItemUi(context);
            if (itabItemUi != null) {
                Logger4.d("TabConfig", "get custom tabItemUi: " + itabItemUi);
                return itabItemUi;
            }
            style = tabStyleService.getTabStyle();
            Logger4.d("TabConfig", "get custom style: " + style);
        }

        if ("icon_style".equals(style)) {
            return new IconTabItemView(context);
        }
        return new MixedTabItemView(context);
    }

    /**
     * Looks a resource up by name in the app's own package. A failure is logged and 0 is returned,
     * the same value as a missing name.
     */
    public final int getResId(Context context, String type, String name) {
        int resId = 0;
        try {
            Resources resources = context.getResources();
            resId = resources.getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            Logger4.e("TuyaTabConfig", "getResId error", e);
        }

        return resId;
    }
}
