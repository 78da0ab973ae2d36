/*
 * Opens a phone maker's own auto-start or security settings screen for this app and reports with a
 * Boolean whether a launch call returned without throwing. openAutoStartSettings picks one handler
 * from the first BrandChecker test that matches. Each handler either starts an explicit activity
 * through startComponent or launches a package's launcher intent, trying fallbacks in order when a
 * launch throws. Two brands go to the standard app-details screen instead. Any exception inside a
 * handler is caught and only turns the result into false.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri

/**
 * 自启动权限设置工具类
 */

object AutoStartPermissionHelper {

    /**
     * Simple class name of this object, exposed to Java callers as a static field.
     */
    @JvmField
    val TAG = AutoStartPermissionHelper::class.java.simpleName

    /**
     * 华为设置
     */
    fun openHuaweiSettings(activity: Activity): Boolean {
        // Stays true unless both component launches throw; the second activity is tried only when
        // the first launch fails, for example when that activity does not exist on the device.
        var flag = true
        try {
            startComponent(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
        } catch (e: Exception) {
            e.message
            try {
                startComponent(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity")
            } catch (e1: Exception) {
                e1.message
                flag = false
            }

        }
        return flag
    }

    /**
     * 小米设置
     */
    fun openMiuiSettings(activity: Activity): Boolean {
        // False only when the single component launch throws; there is no fallback activity here.
        var flag = true
        try {
            startComponent(activity, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        } catch (e: Exception) {
            e.message
            flag = false
        }

        return flag
    }

    /**
     * 魅族设置
     */
    fun openMeizuSettings(activity: Activity): Boolean {
        var flag: Boolean
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity; any exception from this launch makes the result false.
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.meizu.safe"))
            flag = true
        } catch (e: Exception) {
            e.message
            flag = false
        }

        return flag
    }

    /**
     * ColorOS 设置
     */
    fun openColorOsSettings(activity: Activity): Boolean {
        // Four packages are tried in order, and the first launch that does not throw returns true,
        // so the later ones are never attempted; false results only when all four throw.
        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.coloros.phonemanager"))
            return true
        } catch (e: Exception) {
            e.message
        }

        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.oppo.safe"))
            return true
        } catch (e: Exception) {
            e.message
        }

        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.coloros.oppoguardelf"))
            return true
        } catch (e: Exception) {
            e.message
        }

        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.coloros.safecenter"))
            return true
        } catch (e: Exception) {
            e.message
        }

        return false
    }

    /**
     * vivo 设置
     */
    fun openIqooSettings(activity: Activity): Boolean {
        var flag: Boolean
        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.iqoo.secure"))
            flag = true
        } catch (e: Exception) {
            e.message
            flag = false
        }

        return flag
    }

    /**
     * 锤子 设置
     */
    fun openSmartisanSettings(activity: Activity): Boolean {
        var flag: Boolean
        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.smartisanos.security"))
            flag = true
        } catch (e: Exception) {
            e.message
            flag = false
        }

        return flag
    }

    /**
     * samsung 设置
     */
    fun openSamsungSettings(activity: Activity): Boolean {
        // Same two-step fallback as the first handler, using two package launch intents; true
        // unless both launches throw.
        var flag = true
        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.samsung.android.sm_cn"))
        } catch (e: Exception) {
            e.message
            try {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.samsung.android.sm"))
            } catch (e1: Exception) {
                e1.message
                flag = false
            }

        }

        return flag
    }

    /**
     * 乐视 设置
     */
    fun openLetvSettings(activity: Activity): Boolean {
        var flag: Boolean
        try {
            startComponent(activity, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
            flag = true
        } catch (e: Exception) {
            e.message
            flag = false
        }

        return flag
    }

    /**
     * 独立 进入相对应系统的应用自启动设置页面
     */
    fun openAutoStartSettings(activity: Activity): Boolean {
        // The first matching check wins, so if more than one check could be true, the branch order
        // decides which handler runs.
        when {
            BrandChecker.isHuawei() -> return openHuaweiSettings(activity)
            BrandChecker.isXiaomi() -> return openMiuiSettings(activity)
            BrandChecker.isOppo() -> return openColorOsSettings(activity)
            BrandChecker.isVivo() -> return openIqooSettings(activity)
            BrandChecker.isMeizu() -> return openMeizuSettings(activity)
            BrandChecker.isOnePlus() -> return openAppDetailsSettings(activity)
            BrandChecker.isSamsung() -> return openSamsungSettings(activity)
            BrandChecker.isLetv() -> return openLetvSettings(activity)
            BrandChecker.isGoogle() -> return openAppDetailsSettings(activity)
            BrandChecker.isSmartisan() -> return openSmartisanSettings(activity)
        }
        // Reached when no brand check matches, so no settings screen is opened.
        return false
    }

    /**
     * Opens the system app-details page for this app's own package through a package URI, using
     * request code 1003; nothing is caught here, so a failed launch surfaces as an exception
     * rather than false.
     */
    fun openAppDetailsSettings(activity: Activity): Boolean {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivityForResult(intent, 1003)
        return true
    }

    /**
     * Starts an explicit activity by package and class name in a new task; it does not catch, so
     * callers rely on its exception (for example, when the component is absent) to move on to a
     * fallback.
     */
    fun startComponent(activity: Activity, pkg: String, cls: String) {
        val intent = Intent()
        val componentName = ComponentName(pkg, cls)
        intent.component = componentName
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
