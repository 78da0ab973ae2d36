/*
 * Reads this app's own package data through PackageManager: the version name, the version code and
 * a "region" meta-data string. Each getter falls back to a fixed default ("0", 0 or "") instead of
 * failing when the value is missing or the lookup throws.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils

object AppInfoUtils3 {
    @JvmStatic
    fun getVersionName(context: Context): String {
        // Returns "0" when the package lookup throws or when the version name is null or empty, so
        // callers always get a non-empty string.
        return try {
            val packageManager: PackageManager = context.packageManager
            val versionName: String? =
                packageManager.getPackageInfo(context.packageName, 0).versionName
            if (TextUtils.isEmpty(versionName)) {
                "0"
            } else {
                versionName ?: "0"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            val packageManager: PackageManager = context.packageManager
            val versionCode = packageManager.getPackageInfo(context.packageName, 0).versionCode
            versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    @JvmStatic
    fun getRegion(applicationContext: Context): String {
        // Returns the "region" meta-data value only when it is present as a string. Missing
        // meta-data, a missing key or a non-string value all give "". Only NameNotFoundException
        // is caught, so any other exception from the lookup reaches the caller.
        return try {
            val applicationInfo: ApplicationInfo? = applicationContext.packageManager
                .getApplicationInfo(
                    applicationContext.packageName, PackageManager.GET_META_DATA
                )
            if (applicationInfo != null && applicationInfo.metaData != null) {
                applicationInfo.metaData.getString("region") ?: ""
            } else ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
}
