package com.tuya.smart.common.light

import kotlinx.coroutines.Incomplete

/**
 * Inactive state that holds a [NodeStore]; in debug mode it prints the list tagged "New".
 */
internal class ListHolder(
    override val list: NodeStore
) : Incomplete {
    /**
     * Always inactive, whatever the list holds.
     */
    override val isActive: Boolean get() = false
    override fun toString(): String =
        if (AssertionsConfig.DEBUG) list.tagged("New") else super.toString()
}
