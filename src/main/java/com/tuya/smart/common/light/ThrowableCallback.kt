/*
 * An abstract function from a nullable Throwable to UnitValue, with a separate abstract handle
 * method.
 */
package com.tuya.smart.common.light

abstract class ThrowableCallback : Function1<Throwable?, UnitValue> {
    abstract fun handle(cause: Throwable?)
}
