/*
 * An ApiResult.ThrowableError wrapping a plain Exception built from the given text.
 */
package com.tuya.smart.common.light

class WrappedException(text: String) : ApiResult.ThrowableError(Exception(text))
