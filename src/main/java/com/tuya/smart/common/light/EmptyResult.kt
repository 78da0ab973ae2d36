package com.tuya.smart.common.light

// The given value is not kept; the base always holds null.
class EmptyResult<out T>(value: T) : SealedBase<T?>(null)
