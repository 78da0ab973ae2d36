/*
 * Holds the single StringHolder returned as the resume token by ClosedChannel.
 */
package com.tuya.smart.common.light

object ResumeToken {
    @JvmField
    public val RESUME_TOKEN_VALUE = StringHolder("RESUME_TOKEN")
}
