/*
 * GZIP-compresses a string encoded in the given charset, UTF-8 by default; null or empty input
 * returns null.
 */
package com.tuya.smart.common.light

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream

fun gzip(content: String?): ByteArray? {
  return gzip(content, "UTF-8")
}
fun gzip(content: String?, encoding: String): ByteArray? {
  if (content == null || content.length == 0) {
    return null
  }
  var out = ByteArrayOutputStream()
  try {
    val gzip = GZIPOutputStream(out)
    gzip.write(content.toByteArray(Charset.forName(encoding)))
    // Closing the stream writes the GZIP trailer, so the bytes read below are complete.
    gzip.close()
  } catch (e: IOException) {
  }
  return out.toByteArray()
}
