/*
 * Encrypts data with AES/CBC/PKCS5Padding, using a key built from an MD5 digest of the app id, the
 * version name and a fixed suffix string. encryptObject turns an object into JSON UTF-8 bytes and
 * passes them to encryptBytes. encryptBytes gets the key from getAesKey, which stores the first
 * key it builds in cachedKey and reuses it.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.crashcaught.report.CrashReportInit
import java.nio.charset.Charset
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES encryption with a key derived from the app id.
 */
internal object AppCrypto {
    /**
     * Set only after a successful derivation and never reset, so a later change to the app id or
     * version name does not produce a new key.
     */
    private var cachedKey: ByteArray? = null

    /**
     * Returns null when the app id is empty or MD5 is unavailable. Otherwise the key is the
     * 32-character lowercase hex digest encoded as UTF-8, which gives 32 bytes and so AES-256.
     */
    private fun getAesKey(context: Context): ByteArray? {
        if (TextUtils.isEmpty(CrashReportInit.getAppId())) {
            return null
        } else {
            val key = cachedKey

            if (key != null) {
                return key
            } else {
                var signature = ""
                try {
                    signature = MessageDigest.getInstance("MD5").digest("${CrashReportInit.getAppId()}${getVersionName(context)}KEY_SALT_PLACEHOLDER".toByteArray(Charset.forName("UTF-8"))).joinToString("") {
                        // Masking turns a negative byte such as -1 into 255, which becomes "ff". A
                        // value under 16 such as 10 becomes "a" and is padded to "0a", so each
                        // byte gives exactly two characters.
                        val hex = Integer.toHexString(it.toInt() and 0xFF)
                        if (hex.length < 2) "0" + hex else hex
                    }

                    return signature.toByteArray(Charset.forName("UTF-8")).also { cachedKey = it }
                } catch (e: NoSuchAlgorithmException) {
                    return null
                }
            }
        }
    }

    @JvmStatic
    fun encryptObject(context: Context, data: Any): ByteArray {
        return encryptBytes(context, JSON.toJSONString(data).toByteArray(Charset.forName("UTF-8")))
    }

    @JvmStatic
    fun encryptBytes(context: Context, data: ByteArray) : ByteArray {
        // A missing key or app id fails the whole call with an exception rather than returning
        // unencrypted data.
        val key = getAesKey(context) ?: throw RuntimeException("generateKey error")
        // The IV is taken from the key bytes, so it needs at least 16 of them; the 32-byte hex key
        // meets this.
        val iv =ByteArrayUtils3.copyRange(key, 0, 16)
        val keyEntity: Key = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        cipher.init(Cipher.ENCRYPT_MODE, keyEntity, IvParameterSpec(iv))

        return cipher.doFinal(data)
    }
}
