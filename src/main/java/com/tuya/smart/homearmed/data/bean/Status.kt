package com.tuya.smart.homearmed.data.bean

/**
 * State of a request result held by [Resource].
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
