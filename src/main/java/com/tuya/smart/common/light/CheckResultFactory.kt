/*
 * Wraps primitives in java.lang box types. boxBoolean reuses the cached instances through valueOf,
 * while the other three build a new object on each call.
 */
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package com.tuya.smart.common.light

fun boxBoolean(value: Boolean): java.lang.Boolean = java.lang.Boolean.valueOf(value) as java.lang.Boolean
fun boxInt(value: Int): java.lang.Integer = java.lang.Integer(value)
fun boxLong(value: Long): java.lang.Long = java.lang.Long(value)
fun boxDouble(value: Double): java.lang.Double = java.lang.Double(value)
