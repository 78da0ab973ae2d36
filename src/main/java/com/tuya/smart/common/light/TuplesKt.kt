package com.tuya.smart.common.light

import kotlin.Pair

/**
 * Returns a [Pair] of the given values.
 */
public infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
