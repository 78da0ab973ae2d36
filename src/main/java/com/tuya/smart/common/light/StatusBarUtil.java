package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>设置状态栏的工具类，可以设置字体颜色为深色或浅色</p>
 */
public class StatusBarUtil {

    /**
     * <P>设置状态栏字体图标为深色或浅色</P>
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        // Android 6.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On 6.0 and later the platform flag is set first; window must be non-null here, since
            // getDecorView is called without a check.
            View decorView = window.getDecorView();
            int ui = decorView.getSystemUiVisibility();

            if (dark) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons; only this bit changes,
                // other visibility flags are kept.
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            decorView.setSystemUiVisibility(ui);
        }

        // Vendor paths run on top of the platform flag, and at most one of them runs, with MIUI
        // checked first.
        if (isMiui()) {
            setMiuiStatusBarDark(window, dark);
        } else if (isFlyme()) {
            setFlymeStatusBarDark(window, dark);
        }
    }


    /**
     * Set the dark for the miui status bar
     *
     * @param window Window who need change the status bar
     * @param dark   Whether status bar icon is dark
     */
    @SuppressLint("PrivateApi")
    public static void setMiuiStatusBarDark(Window window, boolean dark) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                /** Use extraFlags */
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Both calls pass darkModeFlag as the second argument; the first is that flag to
                // set it, or 0 to clear it.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag); //Status bar text is dark
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag); // Status bar text is white
                }
            } catch (Throwable t) {
                String message = "setMIUIBarDark failed: " + t;
            }
        }
    }


    /**
     * Whether it is MIUI rom
     *
     * @return True if the MIUI version on the phone is >= 6.0
     */
    public static boolean isMiui() {
        String version = getSystemProperty("ro.miui.ui.version.name", "");
        // An unset property comes back as the empty default, which means not MIUI.
        final boolean miui = !version.isEmpty();
        if (miui) {
            try {
                // Drops the leading character: "V12" gives 12 and passes; "V" or "V12.5" fail to
                // parse and give false.
                final int v = Integer.valueOf(version.substring(1));
                return v >= 6;
            } catch (final NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Set the dark for the flyme os status bar
     *
     * @param window The Window whose meizu flags are changed
     * @param dark   Whether status bar icon is dark
     * @return True if the status bar icon flag was set successfully
     */
    public static boolean setFlymeStatusBarDark(final Window window, final boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, so it is read with a null receiver; only that one bit of
                // meizuFlags is toggled, the rest are kept.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the field changes only the params object; setAttributes hands it back to
                // the window.
                window.setAttributes(lp);
                // Reached only when every reflective step succeeded; any failure leaves result
                // false.
                result = true;
            } catch (Throwable t) {
                String message = "setFlymeStatusBarDarkIcon, failed: " + t;
            }
        }
        return result;
    }


    /**
     * Whether it is the Flyme os with a version of 4 or later
     */
    public static boolean isFlyme() {
        boolean result = false;
        String sDisplay = getSystemProperty("ro.build.display.id", "");

        if (!TextUtils.isEmpty(sDisplay)) {
            String display = sDisplay.toLowerCase();
            if (!display.contains("flyme")) {
                return false;
            }
            if (!display.isEmpty()) {
                // For "flyme os 5.1" index 9 holds 5; for "flyme 6.0" index 6 holds 6. A string
                // too short, or with no digit there, throws and is caught, giving false.
                try {
                    // The version digit sits after "flyme os " or after "flyme "
                    final int version = display.contains("os")
                            ? Integer.valueOf(display.substring(9, 10))
                            : Integer.valueOf(display.substring(6, 7));
                    result = version >= 4;
                } catch (final Throwable ignore) {
                }
            }
        }
        return result;
    }


    /**
     * Get property in build.prop
     *
     * @param key The key in build.prop
     * @return The value of the key in build.prop
     */
    public static String getSystemProperty(String key, String def) {
        String value = def;
        try {
            // SystemProperties is hidden, so it is reached by reflection; the static get ignores
            // the receiver, and any failure returns def.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            value = (String) method.invoke(clz, key, def);
        } catch (final Throwable e) {
            String message = "getSystemProperty error: " + key + e;
        }
        return value;
    }
}
