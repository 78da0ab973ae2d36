/*
 * Reads this app's own package info and manifest metadata through PackageManager. When a lookup
 * fails it falls back to fixed defaults: "1.0.0" for the version name, 0 for the version code, and
 * an empty string for the region.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils

fun getVersionName(context: Context): String {
    var versionName = "1.0.0"
    try {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        versionName = packageInfo.versionName
        // An empty version name reported by the package also falls back to the default, so callers
        // never get an empty string.
        if (TextUtils.isEmpty(versionName)) {
            versionName = "1.0.0"
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionName
}

fun getVersionCode(context: Context): Int {
    var versionCode = 0
    try {
        val packageManager = context.packageManager
        val info = packageManager.getPackageInfo(context.packageName, 0)
        versionCode = info.versionCode
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionCode
}

fun getRegion(context: Context): String {
    try {
        val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val metadata = ai.metaData
        // A missing metadata bundle and a missing "region" key both give an empty string, and only
        // NameNotFoundException is caught here.
        return if (metadata != null) metadata.getString("region") ?: "" else ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}
