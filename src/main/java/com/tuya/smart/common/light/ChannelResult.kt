/*
 * Wraps either a plain value or a Closed marker in one inline field; the accessors check for that
 * marker before use, and calling the wrong accessor raises IllegalStateException.
 */
package com.tuya.smart.common.light

/**
 * Holds either a value or a [Closed] marker carrying the close cause.
 */
@JvmInline
internal value class ChannelResultImp<out T>(val value: Any?) {
    val isClosed: Boolean get() = value is Closed

    @Suppress("UNCHECKED_CAST")
    val valueOrThrow: T
        get() {
            // A closed result has no value, so this fails rather than casting the marker to T.
            if (value is Closed) error("Channel was closed")
            return value as T
        }

    val closeCause: Throwable?
        get() {
            if (value !is Closed) error("Channel was not closed")
            return value.cause
        }

    override fun toString(): String = if (value is Closed) value.toString() else "Value($value)"

    class Closed(@JvmField val cause: Throwable?) {
        /**
         * Two markers are equal when their causes are equal, including both null.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause?.hashCode() ?: 0
        override fun toString(): String = "Closed($cause)"
    }

    companion object
}
