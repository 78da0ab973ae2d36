/*
 * Builds a message from the file's path, an optional target written as " -> target" and an
 * optional text written as ": message".
 */
package com.tuya.smart.common.light

import java.io.File

fun File.formatFileMessage(to: File?, message: String?): String =
    buildFileMessage(to, message)

fun File.buildFileMessage(to: File?, message: String?): String = buildString {
    append(this@buildFileMessage)
    to?.let { append(" -> $it") }
    message?.let { append(": $message") }
}
