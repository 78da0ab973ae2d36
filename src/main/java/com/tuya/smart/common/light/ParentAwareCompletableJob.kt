package com.tuya.smart.common.light

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

open class ParentAwareCompletableJob(parent: Job?) : DeferredBase(true), CompletableJob {
    init { initParent(parent) }
    /**
     * Computed once, after initParent has set parentHandle. Later changes in the ancestors are not
     * seen.
     */
    private val ancestorsCompleted: Boolean = checkAncestorsCompleted()

    // Walks up the parent chain and reports whether any ancestor has the flag set.
    fun checkAncestorsCompleted(): Boolean {
        // With no parent handle of this node type, no ancestor is checked.
        val parent = (parentHandle as? ChildHandleNode)?.job ?: return false
        var state = parent
        while (true) {
            when {
                !state.isAncestorCompleted -> {} // nothing to do
                else -> return true
            }
            state = (state.parentHandle as? ChildHandleNode)?.job ?: break
        }
        return false
    }

    override val isAncestorCompleted: Boolean get() = ancestorsCompleted

    override val onCancelling: Boolean get() = true
}
