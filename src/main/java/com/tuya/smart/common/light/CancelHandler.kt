/*
 * Cancel callback that is also a function of an optional Throwable.
 */
package com.tuya.smart.common.light

internal abstract class CancelHandler : CancelCallback(), (Throwable?) -> UnitValue {
   abstract fun onCancelled(cause: Throwable?)
}
