package com.tuya.smart.aac.clean.core.exception

/** Why a use case failed: an error code and message, or a thrown exception. */
sealed class Failure {
    data class Error(val code: String?, val message: String?) : Failure()
    data class Exception(val throwable: Throwable) : Failure()
}
