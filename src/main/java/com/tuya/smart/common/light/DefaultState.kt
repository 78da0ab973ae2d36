package com.tuya.smart.common.light

/**
 * For single Object state.
 */
object DefaultState: SealedBase<Nothing>()
