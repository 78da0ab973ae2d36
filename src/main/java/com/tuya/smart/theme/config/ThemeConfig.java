package com.tuya.smart.theme.config;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.theme.config.type.ThemeType;
import com.tuya.smart.theme.core.color.IColorText;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app theme's text colours. A background role's colour is read from the app's colour
 * resource "ty_theme_color_<role>" (for example ty_theme_color_m1); text on it is white when that
 * colour is dark and black otherwise (black when the role has no colour). Emphasis levels N1..N8
 * keep the base colour and lower its opacity step by step.
 * A theme config (JSON of a ThemeBean, set by ThemeConfigLoader) names role colours ("#AARRGGBB") and
 * dimensions (dp) by lower-case role; a role it does not name falls back to the app's resources
 * (ty_theme_color_<role>, ty_theme_dimen_<role>).
 */
public final class ThemeConfig {

    /** Opacity of text at N1..N8. */
    private static final float[] TEXT_ALPHA = {0.9f, 0.7f, 0.5f, 0.3f, 0.2f, 0.1f, 0.05f, 0.02f};

    private static final IColorText COLOR_TEXT = new IColorText() {
        @Override
        public int getThemeColor(ThemeType background) {
            Integer color = background == null ? null : roleColor(background);
            if (color == null) {
                return Color.BLACK;
            }
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
            return luminance < 0.5 ? Color.WHITE : Color.BLACK;
        }

        @Override
        public int getTextColor(ThemeType level, int baseColor) {
            int index = level == null ? -1 : level.ordinal() - ThemeType.N1.ordinal();
            if (index < 0 || index >= TEXT_ALPHA.length) {
                return baseColor;
            }
            int alpha = Math.round(Color.alpha(baseColor) * TEXT_ALPHA[index]);
            return (baseColor & 0x00FFFFFF) | (alpha << 24);
        }
    };

    private ThemeConfig() {
    }

    public static IColorText getIColorText() {
        return COLOR_TEXT;
    }

    /** The role colours as an object, for callers that read them through an instance (ThemeColorBlender2). */
    public static final Colors instance = new Colors();

    /** Reads role colours through getColor. */
    public static final class Colors {
        public int getColor(ThemeType role) {
            return ThemeConfig.getColor(role);
        }
    }

    /** The colour of a theme role from the app's resources; black when the app does not define it. */
    public static int getColor(ThemeType role) {
        Integer color = roleColor(role);
        return color == null ? Color.BLACK : color;
    }

    /** The theme config's role colours and dimensions, as its JSON holds them. */
    public static final class ThemeBean {
        public Map<String, String> colors = new LinkedHashMap<>();
        public Map<String, Float> dimens = new LinkedHashMap<>();
    }

    private static ThemeBean themeBean;

    /** Takes a theme config JSON (a ThemeBean); its roles answer before the app's resources. */
    public static void setThemeConfigJson(String json) {
        themeBean = JSON.parseObject(json, ThemeBean.class);
    }

    /** The light theme: every role colour and dimension that the app's resources define. */
    public static ThemeBean getDefaultLightThemeBean() {
        ThemeBean bean = new ThemeBean();
        ThemeBean loaded = themeBean;
        themeBean = null;
        for (ThemeType role : ThemeType.values()) {
            String key = role.name().toLowerCase(Locale.ROOT);
            Integer color = roleColor(role);
            if (color != null) {
                bean.colors.put(key, String.format("#%08X", color));
            }
            Float dimen = roleDimen(role);
            if (dimen != null) {
                bean.dimens.put(key, dimen);
            }
        }
        themeBean = loaded;
        return bean;
    }

    /** A role's dimension in dp (corner radii C1..C3_4); 0 when neither the config nor the app defines it. */
    public static float getDimenValue(ThemeType role) {
        Float dimen = roleDimen(role);
        return dimen == null ? 0f : dimen;
    }

    private static Float roleDimen(ThemeType role) {
        String key = role.name().toLowerCase(Locale.ROOT);
        ThemeBean bean = themeBean;
        if (bean != null && bean.dimens != null && bean.dimens.containsKey(key)) {
            return bean.dimens.get(key);
        }
        Context context = ServiceLocator3.getApplication();
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier("ty_theme_dimen_" + key, "dimen", context.getPackageName());
        return id == 0 ? null
                : context.getResources().getDimension(id) / context.getResources().getDisplayMetrics().density;
    }

    /** The colour of a role from the theme config or the app's resources, or null when neither defines it. */
    private static Integer roleColor(ThemeType role) {
        ThemeBean bean = themeBean;
        String key = role.name().toLowerCase(Locale.ROOT);
        if (bean != null && bean.colors != null && bean.colors.containsKey(key)) {
            return Color.parseColor(bean.colors.get(key));
        }
        Context context = ServiceLocator3.getApplication();
        if (context == null) {
            return null;
        }
        String name = "ty_theme_color_" + key;
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? null : context.getResources().getColor(id, null);
    }
}
