/*
 * Data holder pairing a matched string value with an IntRange3 range.
 */
package com.tuya.smart.common.light

data class MatchGroup(val value: String, val range: IntRange3)
