package com.tuya.smart.push.keeplive.data

/** One keep-alive check: its id, title, where to change it in the system settings, and whether it passed. */
data class CheckItem(
    val id: String,
    val title: String,
    val operationPath: String,
    val passed: Boolean = false
)
