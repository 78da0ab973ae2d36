/*
 * Base coroutine that is at once a job, a continuation and a scope, so code running inside it sees
 * this job in its context. start links to the parent job, then launches the block with this object
 * as its completion. resumeWith passes the result through makeCompletingOnce. onCompletionInternal
 * sends exceptional states to onCancelled and all other states to onCompleted. Subclasses react
 * through the open hooks onStart, onCompleted, onCancelled and afterResume.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

internal abstract class AbstractCoroutine<T>(
    val parentContext: CoroutineContext,
    active: Boolean
) : DeferredBase(active), Job, Continuation<T>, CoroutineScope {

    /**
     * Built once. Adding this to the parent context replaces any element with the same key, so
     * this coroutine's job is the one found in its own context.
     */
    private val combinedContext: CoroutineContext = parentContext + this

    final override val context: CoroutineContext
        get() = combinedContext


    override val coroutineContext: CoroutineContext
        get() = combinedContext

    override val isActive: Boolean get() = super.isActive

    /**
     * Links this coroutine to the [Job] found in the parent context.
     */
    fun initParentJob() = initParentJobInternal(parentContext[Job])

    /**
     * Links to the parent job, then starts [block] on [receiver] with this coroutine as its completion.
     */
    fun <R> start(start: CoroutineStart, receiver: R, block: suspend R.() -> T) {
        // The parent link is made first. The next call is the CoroutineStart invoke operator,
        // which runs block on receiver with this as its completion.
        initParentJob()
        start(block, receiver, this)
    }

    override fun nameString(): String {
        val coroutineName = CoroutineContextNames.coroutineName(combinedContext)
        if (coroutineName != null) {
            // For example, a context named io gives "io": followed by the base name.
            return "\"" + coroutineName + "\":" + super.nameString()
        }
        return super.nameString()
    }

    override fun cancellationExceptionMessage(): String =
        DebugStrings.classSimpleName(this) + " was cancelled"

    final override fun onCompletionInternal(state: Any?) {
        if (state is CompletedExceptionally) {
            onCancelled(state.cause, state.handled)
        } else {
            // Any state that is not CompletedExceptionally is taken to be the result value of type
            // T.
            @Suppress("UNCHECKED_CAST")
            onCompleted(state as T)
        }
    }

    final override fun onStartInternal() {
        onStart()
    }

    final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(CompletionStates.toState(result))
        // While children are still running, afterResume is not called yet.
        if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
            return
        }
        afterResume(state)
    }

    open fun afterResume(state: Any?) {
        afterCompletion(state)
    }

    final override fun handleOnCompletionException(exception: Throwable) {
        CoroutineExceptionHandlers.handleCoroutineException(combinedContext, exception)
    }

    /**
     * Invoked when the coroutine completed with an exception.
     */
    open fun onCancelled(cause: Throwable, handled: Boolean) {
    }

    open fun onStart() {
    }

    open fun onCompleted(value: T) {
    }
}
