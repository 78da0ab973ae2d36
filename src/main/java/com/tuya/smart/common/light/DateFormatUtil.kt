/*
 * Formats a Date into three string shapes. Compact day (yyyyMMdd) and compact time (HHmmss) are
 * fixed to the Asia/Shanghai zone. The millisecond timestamp uses the device's default zone and
 * locale. Each no-argument variant formats the current moment.
 */
package com.tuya.smart.common.light

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatUtil {
    // 获取格式化后的日期
    @JvmStatic
    fun getTodayDate(): String = run { val now = Date(); formatDate(now) }

    @JvmStatic
    fun formatDate(date: Date): String {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads. The output is eight digits with no separators.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE)
        dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        return dateFormat.format(date)
    }

    // 获取带毫秒数的时间戳
    @JvmStatic
    val nowTimestamp: String get() = run { val now = Date(); formatTimestamp(now) }

    @JvmStatic
    fun formatTimestamp(date: Date): String {
        // Unlike the other two formatters, this one follows the device's default zone, so its
        // result shifts when the device setting changes.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(date)
    }

    @JvmStatic
    fun getNowTime(): String = run { val now = Date(); formatTime(now) }

    @JvmStatic
    fun formatTime(date: Date): String {
        val dateFormat: SimpleDateFormat = SimpleDateFormat("HHmmss", Locale.SIMPLIFIED_CHINESE)
        dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        return dateFormat.format(date)
    };

}
