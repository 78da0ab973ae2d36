package com.tuya.smart.homearmed.data.bean

/**
 * Result of a home-security request: its status, the data on success, and the error code and
 * message on failure.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val errorCode: String?,
    val message: String?
) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        @JvmStatic
        fun <T> error(errorCode: String?, message: String?): Resource<T> =
            Resource(Status.ERROR, null, errorCode, message)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null, null)
    }
}
