/*
 * Wraps an already computed value in a Lazy that reports initialized.
 */
package com.tuya.smart.common.light

open class LazyHelper: LazyBase() {
    companion object{
        @JvmStatic
        fun <T> initializedLazy(value: T): Lazy<T> {
            return lazyOf(value)
        }
    }
}
