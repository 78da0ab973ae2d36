/*
 * Turns theme strings into Android colors, drawables, dimensions and numbers. The first character
 * picks the route: "#" is a literal hex color, "@" a resource id written in decimal, and "?" a
 * theme attribute id. Attribute ids go through resolveAttributeValue, which falls back to a plain
 * resource lookup when the theme cannot resolve them. toDrawable turns a resolved TypedValue into
 * a drawable, either by parsing an XML file with XmlElementParser and ElementDrawableFactory or by
 * building a solid ColorDrawableBuilder color. Input that matches no route gives null or 0.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.tuya.smart.theme.dynamic.resource.bean.Element

object ResourceValueParser {
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel before truncation: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * 解析颜色
     */
    fun resolveColorStateList(
        context: Context,
        color: String,
        theme: Resources.Theme?
    ): ColorStateList? {
        var result: ColorStateList? = null
        if (color.startsWith("#")) {
            // The hex text is padded by normalizeHexColor before Color.parseColor, which throws
            // IllegalArgumentException on a malformed color.
            result = ColorStateList.valueOf(Color.parseColor(normalizeHexColor(color)))
        } else if (color.startsWith("@")) {
            // For "@2131034112" the id is 2131034112; text that is not a decimal number throws
            // NumberFormatException.
            val colorRsId = color.replace("@", "").toInt()
            // Resource id 0 is never valid, so null is returned before any lookup.
            if (colorRsId == 0) return null
            val value = TypedValue()
            context.resources.getValue(colorRsId, value, true)
            // A plain color int becomes a single-color list; any other type, such as a selector
            // XML, is loaded as a full state list.
            result = if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, colorRsId
                    )
                )
            } else {
                ContextCompat.getColorStateList(context, colorRsId)
            }
        } else if (color.startsWith("?")) {
            val colorRsId = color.replace("?", "").toInt()
            if (colorRsId == 0) return null
            val value = resolveAttributeValue(colorRsId, context, theme)
            // When the attribute points at a resource the color is read from that id; otherwise
            // only inline color data is accepted, and anything else gives null.
            result = if (value.resourceId != 0) {
                ColorStateList.valueOf(ContextCompat.getColor(context, value.resourceId))
            } else {
                if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                    ColorStateList.valueOf(value.data)
                } else {
                    null
                }
            }
        }
        return result
    }

    /**
     * 解析浮点数
     * not support ? format
     */
    fun parseFloatValue(value: String): Float {
        return if (value.contains("%")) {
            // "50%" gives 0.5; any other non-numeric text left over makes toFloat throw.
            value.replace("%", "").toFloat() / 100
        } else {
            value.toFloat()
        }
    }

    /**
     * 解析资源
     */
    fun resolveDrawable(context: Context, drawable: String, theme: Resources.Theme?): Drawable? {
        var result: Drawable? = null
        if (drawable.startsWith("#")) {
            val builder = ColorDrawableBuilder()
            builder.setColor(Color.parseColor(normalizeHexColor(drawable)))
            result = builder.build()
        } else if (drawable.startsWith("@")) {
            val drawableRsId = drawable.replace("@", "").toInt()
            if (drawableRsId == 0) return null
            val value = TypedValue()
            context.resources.getValue(drawableRsId, value, true)
            // The value is fetched with references resolved, so toDrawable sees the final type and
            // file name.
            result = toDrawable(context, value, theme)
        } else if (drawable.startsWith("?")) {
            val drawableRsId = drawable.replace("?", "").toInt()
            if (drawableRsId == 0) return null
            val value = resolveAttributeValue(drawableRsId, context, theme)
            result = toDrawable(context, value, theme)
        }
        return result
    }

    /**
     * 属性解析成dimension
     */
    fun resolveDimension(context: Context, dimension: String): Int {
        var result = 0
        if (dimension.startsWith("@")) {
            val dimensionRsId: Int = dimension.replace("@", "").toInt()
            // getDimension throws Resources.NotFoundException for an unknown id.
            result = context.resources.getDimension(dimensionRsId).toInt()
        } else if (dimension.startsWith("?")) {
            val dimensionRsId: Int = dimension.replace("?", "").toInt()
            val value = TypedValue()
            // Uses the context's own theme; an unresolved attribute or one of another type leaves
            // 0.
            if (context.theme.resolveAttribute(dimensionRsId, value, true)) {
                if (value.type == TypedValue.TYPE_DIMENSION) {
                    result = resolveDimensionValue(context, value).toInt()
                }
            }
        } else if (dimension.contains("px")) {
            // The value is truncated: "12.7px" gives 12.
            return dimension.replace("px", "").toFloat().toInt()
        } else if (dimension.contains("dip")) {
            // "16dip" at density 2 gives 32 through dpToPx.
            return dpToPx(context, dimension.replace("dip", "").toFloat())
        }
        return result
    }

    fun isDimension(context: Context, dimension: String): Boolean {
        var result = false
        // Uses contains rather than startsWith, and looks the resource up by decimal id.
        if (dimension.contains("@")) {
            val dimensionRsId = dimension.replace("@", "").toInt()
            val value = TypedValue()
            context.resources.getValue(dimensionRsId, value, true)
            // Only "@" ids that resolve to a dimension count, together with "dip" text; literal
            // "px" text gives false.
            result = value.type == TypedValue.TYPE_DIMENSION
        } else if (dimension.contains("dip")) {
            result = true
        }
        return result
    }

    fun resolveDimensionValue(context: Context, value: TypedValue): Float {
        var result = 0f
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // getDimension applies the value's unit using the display metrics.
            result = value.getDimension(context.resources.displayMetrics)
        }
        return result
    }

    fun toDrawable(context: Context, value: TypedValue, theme: Resources.Theme?): Drawable? {
        var result: Drawable? = null
        // A string value here is a resource file path, and its suffix picks the loader; any other
        // suffix leaves null.
        if (value.type == TypedValue.TYPE_STRING) {
            if (value.string.endsWith(".xml")) {
                val xml =
                    context.resources.getXml(value.resourceId)
                val rootElement: Element = XmlElementParser.parse(xml)
                result = ElementDrawableFactory.createDrawable(
                    context, rootElement,
                    theme
                )
            } else if (value.string.endsWith(".png")) {
                result = ContextCompat.getDrawable(context, value.resourceId)
            }
        } else {
            // A state list is reduced to its default color, so state changes are lost in the
            // drawable.
            val tsl = toColorStateList(context, value)
            if (tsl != null) {
                val builder = ColorDrawableBuilder()
                builder.setColor(tsl.defaultColor)
                result = builder.build()
            }
        }
        return result
    }

    fun toColorStateList(context: Context, value: TypedValue): ColorStateList? {
        val resourceId = value.resourceId
        val data: Int
        if (resourceId != 0) {
            data = if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                ContextCompat.getColor(context, resourceId)
            } else {
                // A non-color type with a resource id is loaded as a state list straight away.
                return ContextCompat.getColorStateList(context, value.resourceId)
            }
        } else {
            data = value.data
        }
        // An inline color of 0, which is fully transparent black, also gives null.
        return if (data == 0) {
            null
        } else ColorStateList.valueOf(data)
    }

    fun resolveAttributeValue(
        resId: Int,
        context: Context,
        theme: Resources.Theme?
    ): TypedValue {
        val value = TypedValue()
        if (theme != null) {
            // resolveAttribute returns false when the theme has no value; the id is then read as a
            // plain resource, which throws if it is not one.
            if (!theme.resolveAttribute(resId, value, true)) {
                context.resources.getValue(resId, value, true)
            }
        } else {
            context.resources.getValue(resId, value, true)
        }
        return value
    }

    fun parseHexInt(gravityRes: String): Int {
        // A leading 0x or 0X is removed and the rest is read as hex: "0x11" gives 17.
        return gravityRes.replace("^0[x|X]".toRegex(), "").toInt(16)
    }

    fun normalizeHexColor(oldValue: String): String {
        var newValue = oldValue
        if (!oldValue.startsWith("#")) {
            return oldValue
        }
        // Lengths 2 to 7 are left-padded to 8 hex digits: "#123456" has length 7, gets 2 zeros and
        // becomes "#00123456", which parseColor reads with alpha 0x00.
        if (2 <= oldValue.length && 7 >= oldValue.length) {
            val builder = StringBuilder()
            val len = 9 - oldValue.length
            //补0
            for (i in 0 until len) {
                builder.append("0")
            }
            newValue = String.format("#$builder%s", oldValue.substring(1))
        } else if (oldValue.length == 8) {
            // Seven digits gain one leading zero; any other length is returned unchanged.
            newValue = String.format("#0%s", oldValue.substring(1))
        }
        return newValue
    }

    fun getResourceId(context: Context, idName: String, type: String): Int {
        val newIdName: String = if (idName.contains("@")) {
            idName.replace("@", "")
        } else {
            idName
        }
        // Only the "android" package is searched, so only framework resources are found;
        // getIdentifier returns 0 when the name is unknown.
        return context.resources.getIdentifier(newIdName, type, "android")
    }
}
