@file:JvmName("WifiFrequencyExt")

package com.tuya.smart.common.light

/** Receiver forms of the Wi-Fi band checks in ContextUtilsKt, for `frequency.is5GHzFrequency()`. */
fun Int.is5GHzFrequency(): Boolean = is5GHzFrequency(this)

fun Int.is24GHzFrequency(): Boolean = is24GHzFrequency(this)
