/*
 * A CoroutineScope whose context is empty, so it supplies no Job or dispatcher of its own.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

object EmptyScope : CoroutineScope {
  override val coroutineContext: CoroutineContext = EmptyCoroutineContext
}
