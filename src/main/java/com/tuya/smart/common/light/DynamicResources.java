/*
 * Wraps Android Resources so that strings, colors, dimensions and drawables can come from
 * runtime-loaded sources before the packaged ones. Color, dimension and drawable lookups ask the
 * shared DynamicResource.resourceService first, and fall back to super when it is absent or yields
 * 0 or null. String and text lookups go through getLocalizedString, which tries LocaleUtil's
 * dynamic strings and then stringRepository, both keyed by language and resource entry name. When
 * nothing is found and isSameInEnglish reports that the packaged value equals its English one, the
 * English dynamic text is used; otherwise the packaged value is used.
 */
package com.tuya.smart.common.light;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.dynamic.resource.StringRepository;

import java.util.Locale;

public class DynamicResources extends Resources {

    private static final String LANGUAGE_EN = "en";

    /**
     * Supplies the language for getLocalizedString; when it is null or reports an empty language,
     * LocaleUtil.getLanguage2 is used instead.
     */
    public final DynamicResource.ResourceLoader resourceLoader;
    /**
     * Second source of dynamic strings after LocaleUtil. When it is null, both string helpers
     * report nothing, and every string lookup falls through to super.
     */
    public final StringRepository stringRepository;

    public DynamicResources(@NonNull Context context, StringRepository repository, DynamicResource.ResourceLoader loader) {
        // Takes its assets from DynamicAssets, but the display metrics and configuration from the
        // given context.
        super(DynamicAssets.getAssets(context), context.getResources().getDisplayMetrics(),
                context.getResources().getConfiguration());
        stringRepository = repository;
        resourceLoader = loader;
        LocaleHelper.applyLocale(context);
    }

    @NonNull
    public final String getEnglishString(int id) {
        // An empty string, not null, signals that there is no English text; callers test the
        // result with TextUtils.isEmpty.
        if (stringRepository == null) {
            return "";
        }
        String string;
        try {
            // Dynamic strings are keyed by the entry name, so one resource id maps to the same key
            // in every language. An unknown id throws NotFoundException, which is caught below.
            String uuid = getResourceEntryName(id);
            string = LocaleUtil.getDynamicString(LANGUAGE_EN, uuid);
            if (string != null) {
                return string;
            }
            string = stringRepository.getString(LANGUAGE_EN, uuid);
        } catch (NotFoundException e) {
            return "";
        }
        return string;
    }

    /**
     * 判断是否存在英文未翻译
     */
    public final boolean isSameInEnglish(int id) throws NotFoundException {
        try {
            // Each false result here makes the caller keep the packaged string instead of
            // substituting English text.
            if (DynamicResource.getAppContext() == null) {
                return false;
            }

            //检查App 支持的语言列表是否包含当前语言，包含说明当前App 已经支持此语言，不做更改
            if (LanguageSupport.isSupportedLanguage()) {
                return false;
            }

            final Context context = DynamicResource.getAppContext();
            final Resources resources = context.getResources();

            final Configuration config = resources.getConfiguration();
            // This is read before the switch below, so value is the text in the active locale.
            final String value = resources.getString(id);

            // Temporarily switches the app context's Resources to English to read the same id,
            // then restores LocaleUtil's locale. The restore must run before returning, or later
            // lookups through those Resources would stay in English.
            LocaleHelper.setLocale(config, Locale.ENGLISH);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            String valueEn = resources.getString(id);

            LocaleHelper.setLocale(config, LocaleUtil.getLocale());
            resources.updateConfiguration(config, resources.getDisplayMetrics());

            String compatEn = valueEn;

            // True only for a non-empty string that is identical in both locales. For example, if
            // "Settings" comes back under the current locale and again under English, the English
            // dynamic text is preferred.
            return !TextUtils.isEmpty(value) && !TextUtils.isEmpty(compatEn)
                    && TextUtils.equals(value, compatEn);
        } catch (NotFoundException e) {
            return false;
        }
    }

    @Override
    public int getColor(int id) {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            int color = service.getColor(id);
            // A 0 from the service means no override, so the service cannot supply color 0 itself;
            // in that case the packaged color is returned.
            if (color != 0) {
                return color;
            }
        }

        return super.getColor(id);
    }

    @Override
    public ColorStateList getColorStateList(int id) {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            ColorStateList colorStateList = service.getColorStateList(id);
            if (colorStateList != null) {
                return colorStateList;
            }
        }

        return super.getColorStateList(id);
    }

    @Override
    public float getDimension(int id) {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            float dimension = service.getDimension(id);
            // Follows the same rule as colors, and so do both pixel variants: a service result of
            // 0f gives super.getDimension(id).
            if (dimension != 0) {
                return dimension;
            }
        }

        return super.getDimension(id);
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            int dimensionPixelOffset = service.getDimensionPixelOffset(id);
            if (dimensionPixelOffset != 0) {
                return dimensionPixelOffset;
            }
        }

        return super.getDimensionPixelOffset(id);
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            int dimensionPixelSize = service.getDimensionPixelSize(id);
            if (dimensionPixelSize != 0) {
                return dimensionPixelSize;
            }
        }

        return super.getDimensionPixelSize(id);
    }

    @Override
    public Drawable getDrawable(int id) {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            Drawable drawable = service.getDrawable(id);
            if (drawable != null) {
                return drawable;
            }
        }

        return super.getDrawable(id);
    }

    @NonNull
    @Override
    public String getString(int id) throws NotFoundException {
        // Lookup order: dynamic text in the current language, then the English dynamic text if the
        // packaged string is untranslated, then the packaged string.
        String string = getLocalizedString(id);
        if (string != null) {
            return string;
        } else {
            // The English substitute is used only when it is non-empty, so a missing English entry
            // still reaches super.getString.
            if (isSameInEnglish(id)) {
                String englishString = getEnglishString(id);
                if (!TextUtils.isEmpty(englishString)) {
                    return englishString;
                }
            }
            return super.getString(id);
        }
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        // Follows the same order as getString(int). The dynamic result is a plain String, so it
        // carries no styling spans.
        String string = getLocalizedString(id);
        if (string != null) {
            return string;
        } else {
            if (isSameInEnglish(id)) {
                String englishString = getEnglishString(id);
                if (!TextUtils.isEmpty(englishString)) {
                    return englishString;
                }
            }
            return super.getText(id);
        }
    }

    public final String getLocalizedString(int id) {
        if (stringRepository == null) {
            return null;
        }
        String string;
        try {
            // 国际化取当前语言中的值
            String uuid = getResourceEntryName(id);
            // The loader's language wins. A null loader or an empty language falls back to
            // LocaleUtil.getLanguage2.
            String language = resourceLoader == null ? LocaleUtil.getLanguage2() : resourceLoader.getLanguage();
            if (TextUtils.isEmpty(language)) {
                language = LocaleUtil.getLanguage2();
            }
            // LocaleUtil's dynamic string takes precedence over the repository. If both give null,
            // the caller tries the English path.
            string = LocaleUtil.getDynamicString(language, uuid);
            if (string != null) {
                return string;
            }
            string = stringRepository.getString(language, uuid);
        } catch (NotFoundException e) {
            return null;
        }
        return string;
    }

    // Android 6.0+
    @TargetApi(23)
    @Override
    public int getColor(int id, Theme theme) {
        // The themed variants keep the service-first rule and pass the theme through to both the
        // service and super.
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            int color = service.getColor(id, theme);
            if (color != 0) {
                return color;
            }
        }

        return super.getColor(id, theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            ColorStateList colorStateList = service.getColorStateList(id, theme);
            if (colorStateList != null) {
                return colorStateList;
            }
        }

        return super.getColorStateList(id, theme);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) {
        AbsTuyaResourceService service = DynamicResource.resourceService;
        if (service != null) {
            Drawable drawable = service.getDrawable(id, theme);
            if (drawable != null) {
                return drawable;
            }
        }

        return super.getDrawable(id, theme);
    }

    @NonNull
    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        String string = getLocalizedString(id);
        if (string != null) {
            // String.format(String, Object...) formats the dynamic text using the JVM default
            // locale.
            return String.format(string, formatArgs);
        } else {
            if (isSameInEnglish(id)) {
                String englishString = getEnglishString(id);
                if (!TextUtils.isEmpty(englishString)) {
                    return String.format(englishString, formatArgs);
                }
            }
            return super.getString(id, formatArgs);
        }
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        String string = getLocalizedString(id);
        if (string != null) {
            return string;
        } else {
            if (isSameInEnglish(id)) {
                String englishString = getEnglishString(id);
                if (!TextUtils.isEmpty(englishString)) {
                    return englishString;
                }
            }
            // def is passed only to super, so a dynamic or English string is returned even when
            // def is supplied.
            return super.getText(id, def);
        }
    }
}
