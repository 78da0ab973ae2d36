package com.tuya.smart.common.light

/**
 * Open base of LightBase, which adds no members; no line names a member of its own.
 */
open class BaseContainer
