/*
 * Builds page keys from a fragment's or activity's class name, '@' and hash code; normalizePage
 * turns such a key back into a bare class name.
 */
package com.tuya.smart.common.light

import android.app.Activity
import androidx.fragment.app.Fragment

fun Fragment.fragmentKey(): String {
    return this.javaClass.name + "@" + this.hashCode()
}

/**
 * 获取 Fragment 的短 key（tag）
 */
fun Fragment.fragmentTag(): String? {
    var tag = this.tag
    // 处理 Fragment 别名格式：android:switcher:viewPager:0
    if (tag != null && tag.startsWith("android:switcher:") && tag.split(":").size == 4) {
        // A tag like android:switcher:pager:2 becomes 2; tags with any other number of
        // colon-separated parts are returned unchanged.
        tag = tag.split(":")[3]
    }
    return tag
}

fun Activity.activityKey(): String {
    val componentName = componentName
    return componentName.className + "@" + hashCode()
}

/**
 * For example, com.app.MainActivity@42 yields MainActivity.
 */
internal fun String.normalizePage(): String {
    // 移除可能存在的 hashcode 后缀
    val tempPage = if (this.contains("@")) this.split("@")[0] else this
    // 如果是完整类名，只取最后一部分
    return if (tempPage.contains(".")) tempPage.split(".").last() else tempPage
}
