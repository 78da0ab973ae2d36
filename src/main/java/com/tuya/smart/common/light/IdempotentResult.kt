/*
 * Pairs a value with a token; toString shows only the token.
 */
package com.tuya.smart.common.light

class IdempotentResult(
    @JvmField val value: Any?,
    @JvmField val token: Any?) {
    override fun toString(): String = "CompletedIdempotentResult[$token]"
}
