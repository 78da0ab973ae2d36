/*
 * Stores the latest three crash times as a JSON string array in global preferences.
 * recordCrashTime appends one and drops the oldest once three are held. isCrashRecent is true only
 * when three are stored and the oldest is under ten minutes old, meaning three crashes within ten
 * minutes.
 */
package com.tuya.smart.common.light

import com.alibaba.fastjson.JSON

fun recordCrashTime(crashTime: Long) {
    try {
        val cacheCrashTime = getCrashTimeCache()
        var crashTimes = JSON.parseArray(cacheCrashTime, String::class.java)
        if (crashTimes == null) {
            crashTimes = mutableListOf()
        }
        // Dropping before adding caps the list at three: [a, b, c] plus d gives [b, c, d].
        if (crashTimes.size >= 3) {
            crashTimes.removeAt(0)
        }
        crashTimes.add(crashTime.toString())
        // The message is built but not reported.
        val message = "crash time:  $crashTime"
        saveCrashTimeCache(JSON.toJSONString(crashTimes))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun isCrashRecent(): Boolean {
    try {
        val cacheCrashTime = getCrashTimeCache()
        val crashTimes = JSON.parseArray(cacheCrashTime, String::class.java)
        return if (crashTimes == null || crashTimes.size != 3) {
            false
        } else {
            val time = crashTimes[0].toLong()
            val gap = System.currentTimeMillis() - time
            gap < 10 * 60 * 1000
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

fun getCrashTimeCache(): String {
    return GlobalPreferences.getGlobalString(KEY_CRASH_TIME, "")
}

fun saveCrashTimeCache(cacheCrashTime: String) {
    GlobalPreferences.getGlobalLong( // despite its name, this stores the value
        KEY_CRASH_TIME, cacheCrashTime
    )
}

internal const val KEY_CRASH_TIME = "key_crash_time"
