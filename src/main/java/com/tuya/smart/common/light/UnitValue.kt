/*
 * An object whose toString returns "kotlin.Unit", the text Kotlin's Unit prints.
 */
package com.tuya.smart.common.light

object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
