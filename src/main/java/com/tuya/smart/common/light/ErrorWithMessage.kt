/*
 * Wraps errMsg in a plain Exception so it can be passed as a ThrowableError.
 */
package com.tuya.smart.common.light

class ErrorWithMessage(val errMsg: String) : ApiResult.ThrowableError(Exception(errMsg))
