/*
 * Turns a binary weekday mask string into localized day names, listed from Sunday to Saturday.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.scene.schedule.R;

import java.util.ArrayList;
import java.util.List;

public class RepeatDayFormatter {
    /**
     * The order must match the bit tests below: index 0 (Sunday) pairs with bit 64 and index 6
     * (Saturday) with bit 1.
     */
    public static final int[] weekdayStringIds = new int[]{R.string.sunday, R.string.monday,
            R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    public static List<String> formatRepeatDays(Context ctx, String dayOfWeekBin) {
        int dayOfWeek = 0;
        if (!TextUtils.isEmpty(dayOfWeekBin)) {
            // Parsed in base 2, so the leftmost of seven digits is Sunday: "1000001" gives 65,
            // which lists Sunday then Saturday. Null or empty leaves 0 and returns an empty list,
            // and any digit other than 0 or 1 throws NumberFormatException.
            dayOfWeek = Integer.parseInt(dayOfWeekBin, 2);
        }

        List<String> list = new ArrayList();
        if ((dayOfWeek & 64) == 64) {
            list.add(ctx.getString(weekdayStringIds[0]));
        }

        if ((dayOfWeek & 32) == 32) {
            list.add(ctx.getString(weekdayStringIds[1]));
        }

        if ((dayOfWeek & 16) == 16) {
            list.add(ctx.getString(weekdayStringIds[2]));
        }

        if ((dayOfWeek & 8) == 8) {
            list.add(ctx.getString(weekdayStringIds[3]));
        }

        if ((dayOfWeek & 4) == 4) {
            list.add(ctx.getString(weekdayStringIds[4]));
        }

        if ((dayOfWeek & 2) == 2) {
            list.add(ctx.getString(weekdayStringIds[5]));
        }

        if ((dayOfWeek & 1) == 1) {
            list.add(ctx.getString(weekdayStringIds[6]));
        }

        return list;
    }
}
