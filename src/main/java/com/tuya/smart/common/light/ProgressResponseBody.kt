/*
 * Wraps an OkHttp response body so that reading it reports progress. The length and content type
 * come from the wrapped body. source() buffers a forwarding source layered over the wrapped
 * source. Each read adds its byte count to a running total and passes the total, the length and a
 * done flag to the ProgressListener.
 */
package com.tuya.smart.common.light

import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.ProgressListener
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody : ResponseBody {

    private var cachedContentLength: Long = 0
    val responseBody: ResponseBody
    val progressListener: ProgressListener;

    override fun contentLength(): Long {
        // Zero doubles as "not yet cached", so a body whose length is 0 is queried again on every
        // call, while -1 for an unknown length is cached.
        if (cachedContentLength == 0L) {
            cachedContentLength = responseBody.contentLength()
        }
        return cachedContentLength
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        val source = responseBody.source()
        // Each call builds a new wrapper whose total starts at zero.
        val _input: BufferedSource = Okio.buffer(outputSource2(source))
        return _input
    }

    constructor(responseBody: ResponseBody, progressListener: ProgressListener) {
        this.responseBody = responseBody
        this.progressListener = progressListener
    }


    private fun outputSource2(source: BufferedSource) : Source {
        return object : ForwardingSource(source) {

            var totalRead : Long = 0;

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                // A read at end of stream (-1) adds nothing. Done is true only when the total
                // equals the length, so an unknown length of -1 never reports done.
                totalRead += if (read == -1L) 0L else read
                progressListener.onProgress(totalRead, contentLength(), totalRead == contentLength())
                return read;
            }
        }
    }
}
