/*
 * An empty open class that subclasses can extend.
 */
package com.tuya.smart.common.light

open class PlainBase()
