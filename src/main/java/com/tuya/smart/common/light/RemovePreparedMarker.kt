/*
 * One top-level marker value, exposed to Java as a static field.
 */
package com.tuya.smart.common.light

@JvmField
val removePrepared: Any = StringHolder("REMOVE_PREPARED")
