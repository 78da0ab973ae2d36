package com.tuya.smart.common.light

/** Text comparison of the camera screens: two texts (null alike) are equal, with or without case. */
fun textEquals(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)
