/*
 * Turns a parsed selector element into a ColorStateList with one entry per item child, in document
 * order. Each entry takes its color from the color attribute and its states from the other
 * attributes; any other tag gives null.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.StateSet
import com.tuya.smart.theme.dynamic.resource.bean.Element

object SelectorColorParser {

    fun createColorStateList(context: Context, element: Element, theme: Resources.Theme?): ColorStateList? {
        if (element.tag != "selector") return null

        val builder = ColorStateListBuilder()
        element.children.forEach { item ->
            if (item.tag == "item") {
                // A missing or unresolved color falls back to 0.
                val color = item.attributes.find { it.name == "color" }
                    ?.let {
                        ResourceValueParser
                            .resolveColorStateList(context, it.value, theme)?.defaultColor
                    } ?: 0

                // Any state_ attribute turns every non-color attribute into a state id, negated
                // when false, e.g. state_pressed=false gives -id. Items with no state_ attribute
                // get WILD_CARD, which matches any state.
                val googleBuild = item.attributes.find { it.name.contains("state_") }
                    ?.let {
                        item.attributes
                            .filter { it.name != "color" }
                            .map { attr ->
                                val res = ResourceValueParser
                                    .getResourceId(context, attr.name, "attr")
                                if (attr.value.toBoolean()) res else -res
                            }.toIntArray()
                    } ?: StateSet.WILD_CARD
                builder.addState(color, googleBuild)
            }
        }
        return builder.build()
    }
}
