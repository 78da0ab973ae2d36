/*
 * Describes the app's push notification channels as three index-aligned arrays of ids, names and
 * numbers, and maps a notification sound path to a channel number.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.push.api.R;

public class PushChannelConfig {
    /**
     * Index i in CHANNEL_IDS, CHANNEL_NAMES and CHANNEL_IMPORTANCES describes the same channel, so
     * entries must be added or reordered in all three together.
     */
    public static final String[] CHANNEL_IDS = new String[]{
            "tuya_common",
            "tuya_shortbell",
            "tuya_longbell",
            "tuya_doorbell",
            "tuya_warnbell",
    };

    /**
     * Resolved once when the class initializes, so ServiceLocator3.getApplication() must already
     * return a context by then, and the names keep that moment's locale.
     */
    public static final String[] CHANNEL_NAMES = new String[]{
            ServiceLocator3.getApplication().getString(R.string.push_channel_common),
            ServiceLocator3.getApplication().getString(R.string.push_channel_shortbell),
            ServiceLocator3.getApplication().getString(R.string.push_channel_longbell),
            ServiceLocator3.getApplication().getString(R.string.push_channel_doorbell),
            ServiceLocator3.getApplication().getString(R.string.push_channel_warnbell)
    };

    /**
     * The values 12, 13, 15 and 17 are the ones getChannelIdForSound returns for the short bell,
     * long bell, doorbell and warning bell sounds.
     */
    public static final int[] CHANNEL_IMPORTANCES = new int[]{
            100,
            12,
            13,
            15,
            17
    };

    /**
     * 根据以“/raw/”开头的sound路径返回对应值，未知路径返回1
     *
     * @param sound 声音路径
     */
    public static int getChannelIdForSound(String sound) {
        // Unknown paths keep 1, which none of the arrays contain; "/raw/longbell" gives 13, and a
        // null sound throws NullPointerException in the string switch.
        int channelId = 1;
        switch (sound) {
            case "/raw/doorbell":
                channelId = 15;
                break;
            case "/raw/longbell":
                channelId = 13;
                break;
            case "/raw/shortbell":
                channelId = 12;
                break;
            case "/raw/ty_warnbell":
                channelId = 17;
                break;
            default:
                break;
        }
        return channelId;
    }

}
