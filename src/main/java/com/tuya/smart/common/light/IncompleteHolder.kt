/*
 * Wraps an Incomplete job state in one immutable field.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.Incomplete

internal class IncompleteHolder(
    @JvmField val state: Incomplete
)
