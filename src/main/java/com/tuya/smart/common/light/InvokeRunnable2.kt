/*
 * Adapts a Kotlin block to Runnable, ignoring its return value.
 */
package com.tuya.smart.common.light

class InvokeRunnable2(@JvmField val block: () -> Any?) : Runnable {
  override fun run() {
    block.invoke()
  }
}
