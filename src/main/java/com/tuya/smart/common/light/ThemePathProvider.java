package com.tuya.smart.common.light;

// Where the theme files live: the theme config JSON is tyTheme/ui_theme_config.json under the app's files dir.

import android.content.Context;

import java.io.File;

public final class ThemePathProvider {

    private ThemePathProvider() {
    }

    public static String getThemeConfigPath(Context context) {
        return new File(new File(context.getFilesDir(), "tyTheme"), "ui_theme_config.json").getPath();
    }
}
