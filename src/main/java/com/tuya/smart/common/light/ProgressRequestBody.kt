/*
 * Wraps an OkHttp RequestBody so that writing it reports upload progress. writeTo routes the
 * wrapped body's bytes through a counting ForwardingSink. After each chunk, that sink passes the
 * running total, the total length and a completion flag to the listener.
 */
package com.tuya.smart.common.light

import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress.ProgressRequestListener
import java.io.IOException
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.Okio

class ProgressRequestBody(private val requestBody: RequestBody, private val progressListener: ProgressRequestListener) : RequestBody() {
    private var contentLengthCache: Long = 0

    @Throws(IOException::class)
    override fun contentLength(): Long {
        // Zero also means "not read yet", so a zero-length body is queried on every call, while an
        // unknown length of -1 is cached.
        if (contentLengthCache == 0L) {
            contentLengthCache = requestBody.contentLength()
        }
        return contentLengthCache
    }

    override fun contentType() = requestBody.contentType()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val bufferSink = Okio.buffer(wrapSink(sink))
        requestBody.writeTo(bufferSink)
        // Without the flush, bytes left in the buffer would never reach the counting sink, and the
        // final progress call would be missing.
        bufferSink.flush()
    }

    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            private var bytesWritten = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                val contentLength = contentLength()
                bytesWritten += byteCount
                // The done flag is true only on an exact match, such as 4096 of 4096, so with a
                // length of -1 it never becomes true.
                progressListener.onRequestProgress(bytesWritten, contentLength(), bytesWritten == contentLength)
            }
        }
    }
}
