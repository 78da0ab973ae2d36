/*
 * Supplies DefaultLoop.INSTANCE as the Delay used when a context has none.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.Delay

internal val defaultDelay: Delay = DefaultLoop.INSTANCE
