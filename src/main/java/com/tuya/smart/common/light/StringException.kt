/*
 * Wraps a message in a plain Exception so it can serve as an ApiResult.ThrowableError.
 */
package com.tuya.smart.common.light

class StringException(message: String) : ApiResult.ThrowableError(Exception(message))
