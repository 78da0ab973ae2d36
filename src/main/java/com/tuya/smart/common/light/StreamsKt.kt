/*
 * Stream helpers: copyTo moves all bytes from an input to an output stream in fixed-size chunks,
 * and readBytes collects an entire stream into a byte array using copyTo.
 */
package com.tuya.smart.common.light

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Returns the total number of bytes copied; neither stream is closed or flushed here.
 */
fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 at end of stream; a zero-length read loops again.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

fun InputStream.readBytes(estimatedSize: Int = DEFAULT_BUFFER_SIZE): ByteArray {
    // Starts with at least the bytes available now, so a stream reporting 10000 available bytes
    // gets a 10000-byte initial buffer.
    val buffer = ByteArrayOutputStream(maxOf(estimatedSize, this.available()))
    copyTo(buffer)
    return buffer.toByteArray()
}

fun InputStream.readBytes(): ByteArray = readBytes(DEFAULT_BUFFER_SIZE)
