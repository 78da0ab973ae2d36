/*
 * Creates the block's coroutine with this object as both receiver scope and completion, and runs
 * it only when start() is called.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

class CoroutineStarter(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) : StandardJobCoroutine(context, false) {

    /**
     * createCoroutineUnintercepted only builds the coroutine, and nothing in the block runs until
     * start().
     */
    val continuation = block.createCoroutineUnintercepted(this, this)

    override fun start() {
        continuation.startCoroutineCancellable(this)
    }
}
