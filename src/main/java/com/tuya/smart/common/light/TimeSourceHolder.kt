/*
 * A top-level mutable TimeSource that stays null until some caller assigns one.
 */
package com.tuya.smart.common.light

import kotlin.time.TimeSource

var timeSource: TimeSource? = null
