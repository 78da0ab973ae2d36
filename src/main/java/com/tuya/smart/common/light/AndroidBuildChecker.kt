/*
 * Checks once, at object initialization, whether android.os.Build can be loaded.
 */
package com.tuya.smart.common.light

object AndroidBuildChecker {
    val isAndroidBuildPresent: Boolean = runCatching { Class.forName("android.os.Build") }.isSuccess
}
