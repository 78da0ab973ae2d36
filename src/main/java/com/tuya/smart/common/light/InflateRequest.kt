package com.tuya.smart.common.light

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

/**
 * A single view inflation request: the view's tag name, its context, attributes and parent,
 * and the creator used when no one else creates the view.
 */
data class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
    val parent: View? = null,
    val fallbackViewCreator: FallbackViewCreator
) {

    /**
     * Empty companion object; it lets functions be declared as InflateRequest.Companion
     * extensions.
     */
    companion object

}
