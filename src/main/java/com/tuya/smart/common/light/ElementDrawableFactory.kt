/*
 * Turns a parsed drawable element into an Android Drawable by dispatching on its tag to a per-type
 * assembler, passing the context, element and optional theme through.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import com.tuya.smart.theme.dynamic.resource.bean.Element

object ElementDrawableFactory {
    fun createDrawable(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
        // Elements rejected by isUnsupportedElement yield null before the tag is read, so callers
        // must handle a null drawable.
        if (isUnsupportedElement(element)) return null
        // Matching is exact and case-sensitive; any unlisted tag also returns null, and nine-patch
        // is the one branch assembled without the theme.
        return when (element.tag) {
            "selector" -> stateListDrawableAssemble(context, element, theme)
            "level-list" -> levelListDrawableAssemble(context, element, theme)
            "shape" -> shapeDrawableAssemble(context, element, theme)
            "scale" -> scaleDrawableAssemble(context, element, theme)
            "inset" -> insetDrawableAssemble(context, element, theme)
            "color" -> colorDrawableAssemble(context, element, theme)
            "clip" -> clipDrawableAssemble(context, element, theme)
            "layer-list" -> layerListDrawableAssemble(context, element, theme)
            "rotate" -> rotateDrawableAssemble(context, element, theme)
            "ripple" -> rippleDrawableAssemble(context, element, theme)
            "bitmap" -> bitmapDrawableAssemble(context, element, theme)
            "nine-patch" -> ninePatchDrawableAssemble(context, element)
            "transition" -> transitionDrawableAssemble(context, element, theme)
            else -> null
        }
    }
}
