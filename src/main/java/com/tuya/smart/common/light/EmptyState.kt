/*
 * Reports the active flag given at construction and always returns null for list; toString prints
 * Empty{Active} or Empty{New}.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.Incomplete

class EmptyState(
    private val active: Boolean
) : Incomplete {

    override val isActive: Boolean
        get() = active

    override val list: NodeList?
        get() = null

    override fun toString(): String {
        return "Empty{" + (if (isActive) "Active" else "New") + "}"
    }
}
