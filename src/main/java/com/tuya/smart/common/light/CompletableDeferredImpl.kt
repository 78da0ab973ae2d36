/*
 * Declares a generic class built on DeferredBase with false that implements both
 * CompletableDeferred and SelectClause1, so the same object serves as a completable deferred value
 * and as a select clause.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.selects.SelectClause1

/**
 * Implementation of [CompletableDeferred].
 */
class CompletableDeferredImpl<T> protected constructor() : DeferredBase(false),
    CompletableDeferred<T>,
    SelectClause1<T> {

    override suspend fun awaitResult(): T {
        throw NullPointerException()
    }

}
