/*
 * Open dispatcher subclass adding nothing to BaseDispatcher, left open for extension.
 */
package com.tuya.smart.common.light

open class EventLoopBase : BaseDispatcher()
