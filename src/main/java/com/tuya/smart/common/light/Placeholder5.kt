package com.tuya.smart.common.light

/**
 * Open class with no members; usable only as a base type.
 */
public open class Placeholder5
