/*
 * Formats the default time zone's offset at the current instant as a signed hours:minutes string
 * such as +08:00.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import java.util.Locale
import java.util.TimeZone

/**
 * 时区工具
 */
internal object TimeZoneUtils2 {
    private fun offsetName(zone: TimeZone): String {
        // Takes the offset at the current moment, so daylight saving is included; integer division
        // drops any seconds.
        val offsetMin = zone.getOffset(System.currentTimeMillis()) / 60000
        val sign = if (offsetMin < 0) "-" else "+"
        val abs = Math.abs(offsetMin)
        // Example: an offset of -210 minutes gives sign "-", abs 210, and the string "GMT-03:30".
        return String.format(Locale.US, "GMT%s%02d:%02d", sign, abs / 60, abs % 60)
    }

    fun getTimeZoneOffset(): String? {
        var tz: String?
        val zone: TimeZone = TimeZone.getDefault()
        // This value is kept if the zone name is empty or contains no sign.
        tz = "+08:00"
        if (null != zone) {
            val tzName: String = offsetName(zone)
            if (!TextUtils.isEmpty(tzName)) {
                var offsetPos = tzName.indexOf("+")
                if (offsetPos == -1) {
                    offsetPos = tzName.indexOf("-")
                }
                if (offsetPos != -1) {
                    tz = tzName.substring(offsetPos)
                }
                // Inserts a colon after the sign and two hour digits, so "+0800" becomes "+08:00".
                if (!tz!!.contains(":")) {
                    tz = (tz.subSequence(0, 3).toString() + ":"
                            + tz.subSequence(3, tz.length))
                }
            }
        }
        return tz
    }
}
