/*
 * Extension and top-level helpers for Android contexts. They cover screen width, dp-to-pixel
 * conversion, resource lookups, permission and GPS checks passed to PermissionUtils2, activity
 * launches passed to ActivityNavigator, and Wi-Fi band tests by frequency. getSuitableAPList
 * builds access-point SSID patterns. It takes a prefix string from an asset file, or from a theme
 * attribute when the asset has no text. That string is the default for the ap_mode_ssid config
 * value, and the result is split on '|'.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.smart.activator.ui.kit.R

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun TextView.setTextColorByResource(colorResId: Int) {
    setTextColor(colorResId.getColor(context))
}

/**
 * Does nothing when the receiver is not an Activity, for example an application context; the same
 * holds for the other launch and finish helpers.
 */
fun Context.startActivityWithAnim(intent: Intent, requestCode: Int = 0, animate: Boolean = false) {
    if (this is Activity) {
        ActivityNavigator.startActivityWithAnim(this, intent, requestCode, animate)
    }
}

fun finishActivity(context: Context) {
    if (context is Activity) {
        context.finish()
    }
}

fun Context.startActivityForResultWithAnim(
    intent: Intent, requestCode: Int = -1, animId: Int = 0, animate: Boolean = false,
) {
    if (this is Activity) {
        ActivityNavigator.startActivityForResultWithAnim(this, intent, requestCode, animId, animate)
    }
}

/**
 * The cast truncates toward zero: 1.5 dp at density 2.75 gives 4.125, so 4 px.
 */
fun Float.dpToPx(ctx: Context): Int {
    return (this * ctx.resources.displayMetrics.density).toInt()
}

fun Int.getStringRes(ctx: Context): String {
    return ctx.resources.getString(this)
}

fun Int.dpToPx(ctx: Context): Int {
    return (this * ctx.resources.displayMetrics.density).toInt()
}

fun Int.getColor(ctx: Context): Int {
    return ContextCompat.getColor(ctx, this)
}

fun Context.hasPermission(permission: String): Boolean {
    return PermissionUtils2.hasPermission(permission, this)
}

fun Context.isGpsOpen(): Boolean {
    return PermissionUtils2.isGpsOpen(this)
}

fun is5GHzFrequency(frequency: Int): Boolean {
    // Both bounds are inclusive, so 4900 and 5900 return false.
    return frequency in 4901..5899
}

fun is24GHzFrequency(frequency: Int): Boolean {
    // Inclusive bounds, so 2400 and 2500 return false.
    return frequency in 2401..2499
}

fun Context.getSuitableAPList(): List<String> {

    val result = mutableListOf<String>()

    val assetResource = AssetLoader.load(this, "asset_resource.json")
    val defaultAPPrefix = if (assetResource.text != null) {
        assetResource.text
    } else {
        // Used only when the asset yields no text; the typed array is recycled right after index 0
        // is read, and getString gives null if the attribute is not set.
        obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid)).let { typedArray ->
            typedArray.getString(0).also {
                typedArray.recycle()
            }
        }
    }

    // The config value may be null or empty, and that case falls through to the fixed pattern
    // below.
    val apListStr = TangramConfig.getStringConfig("ap_mode_ssid", defaultAPPrefix)

    if (!TextUtils.isEmpty(apListStr)) {
        // prefixes are separated by '|', trailing empty parts are dropped
        Regex("\\|").split(apListStr!!, 0).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            result.add("$it-XXXX")
        }

    } else {
        result.add("SmartLife-XXXX")
    }

    return result
}
