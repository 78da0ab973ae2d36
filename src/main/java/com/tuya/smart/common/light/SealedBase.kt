/*
 * Empty generic sealed base class; no subclasses are declared here.
 */
package com.tuya.smart.common.light

sealed class SealedBase<T>
