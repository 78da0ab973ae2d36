package com.tuya.smart.common.light

/**
 * 描述：错误消息异常
 */
class MessageException(e: String) : ApiResult.ThrowableError(Exception(e))
