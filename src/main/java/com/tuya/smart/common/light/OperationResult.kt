/*
 * Two-case result: Error carries a failure of type L, Success carries data of type R, and fold
 * calls exactly one of its two callbacks.
 */
package com.tuya.smart.common.light

sealed class OperationResult<out L, out R> {

    data class Error<T>(
        val failure: T
    ) : OperationResult<T, Nothing>()


    data class Success<T>(
        val data: T
    ) : OperationResult<Nothing, T>()

    /**
     * Builds a new Success from the argument without looking at this instance.
     */
    fun <R> success(data: R) = Success(data)

    fun fold(
        onError: (L) -> Any,
        onSuccess: (R) -> Any
    ): Any {
        return when (this) {
            is Error -> onError(failure)
            is Success -> onSuccess(data)
        }
    }


    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[failure=$failure]"
        }
    }

}
