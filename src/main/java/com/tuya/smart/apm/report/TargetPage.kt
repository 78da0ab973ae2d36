package com.tuya.smart.apm.report

/** A page whose performance is reported: path, name, tag ("*" = any) and parent path. */
data class TargetPage(
    val path: String,
    val name: String,
    val tag: String?,
    val parent: String?
)
