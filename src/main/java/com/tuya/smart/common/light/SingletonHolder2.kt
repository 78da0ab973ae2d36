/*
 * Declares an empty singleton object with no members or state.
 */
package com.tuya.smart.common.light

object SingletonHolder2
