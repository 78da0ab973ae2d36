/*
 * A CancelCallback node acting as list head: it reports itself as not removable and remove always
 * throws IllegalStateException.
 */
package com.tuya.smart.common.light

internal open class ListHead : CancelCallback() {

    override val isRemovable: Boolean
        get() = false

    final override fun remove(): Boolean = throw IllegalStateException("head cannot be removed")
}
