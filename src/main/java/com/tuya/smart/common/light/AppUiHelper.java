/*
 * Sets up app-wide UI state: the persistent service notification, built and handed to
 * ServiceNotification, and the tab titles, tints and text colours held by TabConfig3.
 */
package com.tuya.smart.common.light;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.NotificationHelper;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.initializer.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.constant.ServiceNotification;

import java.util.HashMap;
import java.util.Map;

public class AppUiHelper {

    /**
     * Stores topIcon as the primary icon and icon as the small icon in NotificationChannelConfig
     * first, then builds the notification on the "service" channel with auto-cancel off and
     * topIcon2 as its large icon. The title is the application name, a space, then the string
     * times; the body is the string resumeText.
     */
    public static void showServiceNotification(Context context, int topIcon, int icon, int topIcon2, int times, int resumeText) {

        Map<String, Integer> iconMap = new HashMap<>(2);
        iconMap.put(NotificationChannelConfig.KEY_PRIMARY_ICON, topIcon);
        iconMap.put(NotificationChannelConfig.KEY_SMALL_ICON, icon);
        NotificationChannelConfig.saveIconMap(iconMap);
        String channelName = context.getString(R.string.push_channel_default);
        Notification notification = new NotificationHelper.Builder(TuyaSdk.getApplication())
                .setChannelId("service")
                .setChannelName(TextUtils.isEmpty(channelName) ? "default_channel" : channelName)
                .setSmallIconRes(icon)
                .setLargeIconRes(topIcon2)
                .setAutoCancel(false)
                .setTitle(TuyaUtil.getApplicationName(TuyaSmartSdk.getApplication()) + " " + context.getString(times))
                .setText(context.getString(resumeText))
                .build();
        ServiceNotification.getInstance().setNotification(notification);
    }

    /**
     * The four ints become default titles for the home, scene, mall and profile tabs. Tab idx gets
     * the theme colour ty_theme_color_m5 as its tint and color as its text colour.
     */
    public static void setupTabIcons(Context context, int defJd, int oldJd, int yesJd, int defNewTiddler, int idx, int color) {

        Map<String, Integer> tabDefaultTitles = new HashMap<>(4);
        tabDefaultTitles.put("home", defJd);
        tabDefaultTitles.put("scene", oldJd);
        tabDefaultTitles.put("mall", yesJd);
        tabDefaultTitles.put("profile", defNewTiddler);

        TabConfig3.getInstance().setDefaultTitles(tabDefaultTitles);

        int tint = ContextCompat.getColor(context, R.color.ty_theme_color_m5);
        TabConfig3.getInstance().setTints(idx, tint);
        TabConfig3.getInstance().setTextColors(idx, color);
    }
}
