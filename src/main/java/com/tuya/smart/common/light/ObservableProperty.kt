/*
 * Base class for property delegates that stores one value. Subclasses can veto a change in
 * beforeChange and react to it in afterChange, and reads return the stored field directly.
 */
package com.tuya.smart.common.light

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
    @JvmField
    var value = initialValue
    open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true
    open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        // When beforeChange returns false the stored value is left unchanged and afterChange is
        // not called; otherwise afterChange receives the old value captured before assignment.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }
}
