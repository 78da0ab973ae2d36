/*
 * An empty open class with no members, usable only as an instance or a base class.
 */
package com.tuya.smart.common.light

open class Placeholder3
