/*
 * Coroutine context element carrying a Throwable. Its companion KEY is the lookup key, so
 * context[KEY] returns this element.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext

internal class ThrowableContextElement(internal val cause: Throwable) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> = KEY

    companion object KEY : CoroutineContext.Key<ThrowableContextElement>
}
