package com.tuya.smart.common.light

/**
 * Has no members; only its single shared identity is usable.
 */
object SingletonHolder
