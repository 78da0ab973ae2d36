/*
 * Function object that maps any enum constant to its name.
 */
package com.tuya.smart.homepage.mask

object EnumNameFunction : (Enum<*>) -> String {
    override fun invoke(value: Enum<*>): String {
        return value.name
    }
}
