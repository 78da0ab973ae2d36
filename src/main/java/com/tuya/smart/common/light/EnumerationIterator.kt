/*
 * Open subclass that adds nothing to EnumerationIterator, so other classes can extend it.
 */
package com.tuya.smart.common.light

open class EnumerationIterators : EnumerationIterator()
