/*
 * Converts parsed drawable elements (a tag, named attributes and child elements) into Android
 * Drawable objects through extension functions on ElementDrawableFactory, with one assembler per
 * drawable kind. Each assembler reads its element's attributes by name, turns the text values into
 * colors, dimensions, drawables or hex integers through ResourceValueParser, hands them to a
 * matching builder, and returns what that builder produces. Container kinds (state list, layer
 * list, ripple, level list, transition) walk their "item" children through itemAssemble.
 * itemAssemble may call createDrawable on a child, so nested elements recurse into nested
 * drawables. Shape assembly sends its child tags to the corner, gradient, stroke, size and solid
 * property builders, which all write into one shared DrawableBuilder. Where a drawable cannot be
 * produced, several paths fall back to a transparent ColorDrawable.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.StateSet
import com.tuya.smart.drawable.builder.DrawableBuilder
import com.tuya.smart.theme.dynamic.resource.bean.Attribute
import com.tuya.smart.theme.dynamic.resource.bean.Element

/**
 * Tags that isUnsupportedElement reports; the check is an exact, case-sensitive string match
 * against these three entries.
 */
val unsupportedTags = listOf("animated-rotate", "animation-list", "animated-selector")

/**
 * Returns true only when the element's tag equals one of the entries in unsupportedTags; any other
 * tag, including an unknown one, gives false.
 */
fun ElementDrawableFactory.isUnsupportedElement(element: Element): Boolean {
    return unsupportedTags.contains(element.tag)
}

/**
 * With no attributes, or without a "color" attribute, the builder is converted without any
 * setColor call, so the result carries whatever color ColorDrawableBuilder starts with.
 */
fun ElementDrawableFactory.colorDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val colorDrawableAssemble = ColorDrawableBuilder()
    if (element.attributes.isEmpty()) return colorDrawableAssemble.toDrawable()
    val colorProperty: Attribute? = element.attributes.find { attr -> attr.name == "color" }
    if (colorProperty != null) {
        // Only the resolved list's default color is kept, so state-specific colors are dropped; a
        // null resolution gives 0, which as an ARGB int is fully transparent.
        val colorAttr = ResourceValueParser
            .resolveColorStateList(context, colorProperty.value, theme)
        colorDrawableAssemble.setColor(colorAttr?.defaultColor ?: 0)
        return colorDrawableAssemble.toDrawable()
    }
    return colorDrawableAssemble.toDrawable()
}

/**
 * Each "item" child becomes one state entry, added in document order: its drawable comes from
 * itemAssemble and its state set from its attributes. Items whose drawable is null are skipped,
 * and children with any other tag are ignored.
 */
fun ElementDrawableFactory.stateListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val stateListDrawableAssemble = StateListDrawableBuilder()
    element.children.forEach { e ->
        if (e.tag == "item") {
            val drawable = itemAssemble(context, e, theme)
            // The presence of any attribute whose name contains "state_" decides between a
            // wildcard entry and an explicit state set.
            val stateProperties: Attribute? =
                e.attributes.find { attr -> attr.name.contains("state_") }
            // Without a state attribute, WILD_CARD makes the entry match every state. Otherwise
            // each attribute other than "drawable" and "color" is looked up as an attr id, negated
            // when its value is not true; this is how a state set says a state must be absent.
            // Example: state_pressed="true" yields +id, state_enabled="false" yields -id.
            val array =
                if (stateProperties == null) StateSet.WILD_CARD else e.attributes.filter { attr -> (attr.name != "drawable" && attr.name != "color") }
                    .map { attr ->
                        val attr2 = ResourceValueParser
                            .getResourceId(context, attr.name, "attr")
                        // String.toBoolean is true only for "true" in any letter case, so a value
                        // such as "1" also produces the negated id.
                        if (attr.value.toBoolean()) attr2 else -attr2
                    }
                    .toIntArray()
            if (drawable != null) {
                stateListDrawableAssemble.addState(drawable, array)
            }
        }
    }
    return stateListDrawableAssemble.build()
}

/**
 * Adds each "item" child's drawable as a layer, in document order. Items whose drawable is null
 * add no layer, and their attributes are never read. Non-item children are ignored.
 */
fun ElementDrawableFactory.layerListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val layerListDrawableAssemble = LayerListDrawableBuilder()
    element.children.forEach { e ->
        if (e.tag == "item") {
            val drawable = itemAssemble(context, e, theme)
            if (drawable != null) {
                layerListDrawableAssemble.addLayer(drawable)
                // The item's attributes are applied only after its layer has been added through
                // addLayer.
                e.attributes.forEach { attr ->
                    when (attr.name) {
                        "top" -> {
                            // The builder or Unit at the end of each branch is discarded by
                            // forEach; only the assignment has an effect. The same holds in the
                            // other assemblers below.
                            layerListDrawableAssemble.top =
                                ResourceValueParser.resolveDimension(context, attr.value)
                            layerListDrawableAssemble
                        }
                        "left" -> {
                            layerListDrawableAssemble.left =
                                ResourceValueParser.resolveDimension(context, attr.value)
                            layerListDrawableAssemble
                        }
                        "right" -> {
                            layerListDrawableAssemble.right =
                                ResourceValueParser.resolveDimension(context, attr.value)
                            layerListDrawableAssemble
                        }
                        "bottom" -> {
                            layerListDrawableAssemble.bottom =
                                ResourceValueParser.resolveDimension(context, attr.value)
                            layerListDrawableAssemble
                        }
                        "start" -> {
                            // "start" and "end" are applied only on API 23 (M) and above; on older
                            // releases the attribute is read but has no effect.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                layerListDrawableAssemble.start =
                                    ResourceValueParser
                                        .resolveDimension(context, attr.value)
                                layerListDrawableAssemble
                            } else {
                                Unit
                            }
                        }
                        "end" -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                layerListDrawableAssemble.end =
                                    ResourceValueParser
                                        .resolveDimension(context, attr.value)
                                layerListDrawableAssemble
                            } else {
                                Unit
                            }
                        }
                        "width" -> {
                            layerListDrawableAssemble.ignoredPadding =
                                ResourceValueParser
                                    .resolveDimension(context, attr.value)
                            layerListDrawableAssemble
                        }
                        "height" -> {
                            layerListDrawableAssemble.ignoredGravity =
                                ResourceValueParser
                                    .resolveDimension(context, attr.value)
                            layerListDrawableAssemble
                        }
                        "gravity" -> {
                            // Gravity text goes through parseHexInt and is applied only on API 23
                            // and above, like start and end.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                layerListDrawableAssemble.gravity =
                                    ResourceValueParser
                                        .parseHexInt(attr.value)
                                layerListDrawableAssemble
                            } else {
                                Unit
                            }
                        }
                        else -> {
                            Unit
                        }
                    }
                }
            }
        }
    }
    return layerListDrawableAssemble.build()
}

/**
 * Reads "color" and "radius" from the element itself, then adds one drawable per "item" child in
 * order. Non-item children are skipped.
 */
fun ElementDrawableFactory.rippleDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val rippleAssemble = RippleBuilder()
    element.attributes.forEach { attr ->
        when (attr.name) {
            "color" -> {
                // The whole ColorStateList is kept here, unlike the color and shape paths, which
                // keep only its default color; a null resolution leaves null in the builder.
                rippleAssemble.color =
                    ResourceValueParser.resolveColorStateList(context, attr.value, theme)
            }
            "radius" -> {
                rippleAssemble.radius =
                    ResourceValueParser.resolveDimension(context, attr.value)
            }
        }
    }
    for (i in element.children.indices) {
        if (element.children[i].tag != "item") continue
        // An item that resolves to null is replaced by a transparent drawable, so every item child
        // still contributes exactly one drawable.
        val drawable = itemAssemble(context, element.children[i], theme)
        if (drawable != null) {
            rippleAssemble.addDrawable(drawable)
        } else {
            rippleAssemble.addDrawable(transparentDrawable())
        }
    }
    // An element with no children at all gets one transparent drawable. An element whose children
    // all have other tags gets none, because this check looks at children, not items.
    if (element.children.isEmpty()) {
        rippleAssemble.addDrawable(transparentDrawable())
    }
    return rippleAssemble.build()
}

/**
 * The wrapped drawable first comes from the first child via createDrawable. A "drawable" attribute
 * read afterwards replaces it, and when that attribute does not resolve, even a valid child
 * drawable gives way to a transparent one.
 */
fun ElementDrawableFactory.scaleDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val scaleAssemble = DrawableBuilder2()

    if (element.children.isNotEmpty()) {
        val drawable = createDrawable(
            context,
            element.children.first(),
            theme
        )
        drawable?.let {
            scaleAssemble.drawable = it
        }
    }
    element.attributes.forEach { attr ->
        when (attr.name) {
            "drawable" -> {
                val attr2 =
                    ResourceValueParser.resolveDrawable(context, attr.value, theme)
                scaleAssemble.drawable = attr2 ?: transparentDrawable()
                scaleAssemble
            }
            "level" -> {
                // Integer.parseInt accepts only decimal digits with an optional sign and throws
                // NumberFormatException otherwise; nothing here catches it.
                scaleAssemble.level =
                    Integer.parseInt(attr.value)
                scaleAssemble
            }
            "scaleGravity" -> {
                // scaleGravity is read as hex through parseHexInt, while level above is read as
                // decimal.
                scaleAssemble.gravity =
                    ResourceValueParser.parseHexInt(attr.value)
                scaleAssemble
            }
            "scaleWidth" -> {
                scaleAssemble.scaleWidth =
                    ResourceValueParser.parseFloatValue(attr.value)
                scaleAssemble
            }
            "scaleHeight" -> {
                scaleAssemble.scaleHeight =
                    ResourceValueParser.parseFloatValue(attr.value)
                scaleAssemble
            }
            else -> {
                Unit
            }
        }
    }
    return scaleAssemble.toDrawable()
}

/**
 * Starts from defaults, lets the attributes override them, and applies degrees and pivot once
 * after the loop. A "drawable" attribute replaces any child drawable and falls back to an empty
 * ColorDrawable rather than transparentDrawable.
 */
fun ElementDrawableFactory.rotateDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val rotateAssemble = RotateDrawableBuilder()
    if (element.children.isNotEmpty()) {
        val drawable = createDrawable(
            context,
            element.children.first(),
            theme
        )
        if (drawable != null) {
            rotateAssemble.setDrawable(drawable)
        }
    }
    // The defaults give a full turn from 0 to 360 degrees about the drawable's center, expressed
    // as relative fractions 0.5/0.5.
    var from = 0f
    var to = 360F
    var pivotX = 0.5F
    var pivotY = 0.5F
    var isRelative = true
    element.attributes.forEach { attr ->
        when (attr.name) {
            "drawable" -> {
                val drawable =
                    ResourceValueParser.resolveDrawable(context, attr.value, theme)
                val drawableValue = drawable ?: ColorDrawable()
                rotateAssemble.setDrawable(drawableValue)
                rotateAssemble
            }
            "pivotX" -> {
                // A pivot value containing "%" marks the pivot as relative. Both axes share this
                // one flag, so whichever pivot attribute is read last decides it.
                isRelative = attr.value.contains("%")
                pivotX =
                    ResourceValueParser.parseFloatValue(attr.value)
                Unit
            }
            "pivotY" -> {
                isRelative = attr.value.contains("%")
                pivotY =
                    ResourceValueParser.parseFloatValue(attr.value)
                Unit
            }
            "fromDegrees" -> {
                from =
                    ResourceValueParser.parseFloatValue(attr.value)
                Unit
            }
            "toDegrees" -> {
                to =
                    ResourceValueParser.parseFloatValue(attr.value)
                Unit
            }
            else -> {
                Unit
            }
        }
    }
    // The final values are applied after all attributes are read, so the attribute order does not
    // matter except for the shared relative flag.
    rotateAssemble.setDegrees(from, to)
    rotateAssemble.setPivot(pivotX, pivotY)
    rotateAssemble.setRelativePivot(isRelative)
    return rotateAssemble.build()
}

/**
 * Only the first attribute is examined. If it is not "color", or the color does not resolve, no
 * solid fill is set. The full ColorStateList is passed on, so state-dependent fills survive.
 */
fun ElementDrawableFactory.solidPropertyBuilder(context: Context, attributes: Array<Attribute>, builder: DrawableBuilder, theme: Resources.Theme?) {
    if (attributes.isEmpty()) return
    val colorAttr = attributes[0]
    if (colorAttr.name != "color") return
    val colorAttr2 = ResourceValueParser
        .resolveColorStateList(context, colorAttr.value, theme)
    if (colorAttr2 != null) {
        builder.solidColorStateList(colorAttr2)
    }
}

/**
 * Resolution order is: a "drawable" attribute first, then the first child element through
 * createDrawable, then colorDrawableAssemble on this same element.
 */
fun ElementDrawableFactory.itemAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val attr = element.attributes.find { attr -> attr.name == "drawable" }
    // A present "drawable" attribute decides the result even when resolveDrawable gives null;
    // children are then not consulted and null is returned. Callers either skip a null (state
    // list, layer list, level list, transition) or substitute a transparent drawable (ripple,
    // inset, clip).
    if (attr != null) {
        return ResourceValueParser
            .resolveDrawable(context, attr.value, theme)
    }
    if (element.children.isNotEmpty()) {
        return createDrawable(
            context,
            element.children.first(),
            theme
        )
    }
    // colorDrawableAssemble always returns a drawable, so a null result from this function can
    // only come from the two earlier branches.
    return colorDrawableAssemble(context, element, theme)
}

/**
 * Calls gradient() first, then applies the element's own attributes, then applies child tags in
 * document order; each child writes into the same builder.
 */
fun ElementDrawableFactory.shapeDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val shapeDrawableAssemble = DrawableBuilder()
    shapeDrawableAssemble.gradient()
    element.attributes.forEach { attr ->
        when (attr.name) {
            "shape" -> {
                // The shape attribute must be plain decimal text; toInt throws
                // NumberFormatException for names or hex values.
                shapeDrawableAssemble.shape(attr.value.toInt())
                shapeDrawableAssemble
            }
            "tint" -> {
                // Tint keeps only the default color, falling back to 0 when unresolved, and is
                // applied only on API 21 (LOLLIPOP) and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    shapeDrawableAssemble.tint(
                        ResourceValueParser
                            .resolveColorStateList(context, attr.value, theme)?.defaultColor ?: 0
                    )
                    shapeDrawableAssemble
                } else {
                    Unit
                }
            }
            "tintMode" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    shapeDrawableAssemble.tintMode(attr.value.toInt())
                    shapeDrawableAssemble
                } else {
                    Unit
                }
            }
            "innerRadiusRatio" -> {
                // Ratios are parsed directly with toFloat, while radius and thickness go through
                // resolveDimension, so "3" is a ratio and "4dp" a size.
                shapeDrawableAssemble.innerRadiusRatio(attr.value.toFloat())
                shapeDrawableAssemble
            }
            "innerRadius" -> {
                shapeDrawableAssemble.innerRadius(
                    ResourceValueParser
                        .resolveDimension(context, attr.value)
                )
                shapeDrawableAssemble
            }
            "thicknessRatio" -> {
                shapeDrawableAssemble.thicknessRatio(attr.value.toFloat())
                shapeDrawableAssemble
            }
            "thickness" -> {
                shapeDrawableAssemble.thickness(
                    ResourceValueParser
                        .resolveDimension(context, attr.value)
                )
                shapeDrawableAssemble
            }
            "useLevel" -> {
                shapeDrawableAssemble.useLevelForShape(attr.value.toBoolean())
                shapeDrawableAssemble
            }
            else -> {
                Unit
            }
        }
    }
    // Only these five child tags are handled; any other child tag is ignored.
    element.children.forEach { e ->
        when (e.tag) {
            "corners" -> {
                cornerPropertyBuilder(context, e.attributes, shapeDrawableAssemble)
            }
            "gradient" -> {
                gradientPropertyBuilder(context, e.attributes, shapeDrawableAssemble, theme)
            }
            "stroke" -> {
                strokePropertyBuilder(context, e.attributes, shapeDrawableAssemble, theme)
            }
            "size" -> {
                sizePropertyBuilder(context, e.attributes, shapeDrawableAssemble)
            }
            "solid" -> {
                solidPropertyBuilder(context, e.attributes, shapeDrawableAssemble, theme)
            }
        }
    }
    return shapeDrawableAssemble.build()
}

/**
 * The wrapped drawable comes from itemAssemble on the inset element itself. Each side is then read
 * either as a dimension, in pixels, or as a fraction, and the two kinds are kept in separate
 * variables until the end.
 */
fun ElementDrawableFactory.insetDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val insetBuilder = InsetDrawableBuilder()
    var inRawSize = false
    var top = 0
    var bottom = 0
    var left = 0
    var right = 0
    var topPercent = 0F
    var bottomPercent = 0F
    var leftPercent = 0F
    var rightPercent = 0F
    val drawable = itemAssemble(context, element, theme)
    element.attributes.forEach { attr ->
        when (attr.name) {
            "insetTop" -> {
                // isDimension decides how the value is read. A dimension sets that side's pixel
                // value and switches the whole drawable to pixel insets; anything else is parsed
                // as a fraction.
                if (ResourceValueParser.isDimension(context, attr.value)) {
                    top =
                        ResourceValueParser.resolveDimension(context, attr.value)
                    inRawSize = true
                } else {
                    topPercent =
                        ResourceValueParser.parseFloatValue(attr.value)
                }
            }
            "insetBottom" -> {
                if (ResourceValueParser.isDimension(context, attr.value)) {
                    bottom =
                        ResourceValueParser.resolveDimension(context, attr.value)
                    inRawSize = true
                } else {
                    bottomPercent =
                        ResourceValueParser.parseFloatValue(attr.value)
                }
            }
            "insetLeft" -> {
                if (ResourceValueParser.isDimension(context, attr.value)) {
                    left =
                        ResourceValueParser.resolveDimension(context, attr.value)
                    inRawSize = true
                } else {
                    leftPercent =
                        ResourceValueParser.parseFloatValue(attr.value)
                }
            }
            "insetRight" -> {
                if (ResourceValueParser.isDimension(context, attr.value)) {
                    right =
                        ResourceValueParser.resolveDimension(context, attr.value)
                    inRawSize = true
                } else {
                    rightPercent =
                        ResourceValueParser.parseFloatValue(attr.value)
                }
            }
        }
    }
    // If any side was a dimension, or the API is below 26 (O), pixel insets are used for all four
    // sides and any fractional sides count as 0. Example: insetTop="8dp" with insetLeft="0.1"
    // gives setInset(0, top px, 0, 0). Below O, an element with only fractions gets all-zero
    // insets.
    if (inRawSize || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        insetBuilder.setInset(left, top, right, bottom)
    } else {
        insetBuilder.setInsetFraction(leftPercent, topPercent, rightPercent, bottomPercent)
    }
    // When itemAssemble gives null, a transparent drawable takes its place.
    if (drawable != null) {
        insetBuilder.setDrawable(drawable)
    } else {
        insetBuilder.setDrawable(transparentDrawable())
    }
    return insetBuilder.toDrawable()
}

/**
 * Each "item" child with a non-null drawable becomes a LevelItem, added in document order.
 * minLevel and maxLevel are parsed as decimal ints; when either is absent, the LevelItem keeps its
 * own default.
 */
fun ElementDrawableFactory.levelListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val levelListDrawableAssemble = LevelListBuilder()
    element.children.forEach { e ->
        if (e.tag == "item") {
            val drawable = itemAssemble(context, e, theme)
            if (drawable != null) {
                val newItem = LevelListBuilder.LevelItem(drawable)
                e.attributes.forEach { attr ->
                    when (attr.name) {
                        "minLevel" -> {
                            newItem.setMinLevel(attr.value.toInt())
                        }
                        "maxLevel" -> {
                            newItem.setMaxLevel(attr.value.toInt())
                        }
                    }
                }
                levelListDrawableAssemble.addItem(newItem)
            }
        }
    }
    return levelListDrawableAssemble.build()
}

/**
 * Adds the drawables of "item" children in order. Null ones are skipped, so the builder can
 * receive fewer drawables than there are items.
 */
fun ElementDrawableFactory.transitionDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val builder = TransitionDrawableBuilder()
    element.children.forEach { e ->
        if (e.tag == "item") {
            val drawable = itemAssemble(context, e, theme)
            drawable?.let { builder.addDrawable(it) }
        }
    }
    return builder.build()
}

/**
 * Turns on the gradient with gradient(true), then applies attributes in order; colors keep only
 * their default color, and a color that does not resolve leaves that stop unset.
 */
fun ElementDrawableFactory.gradientPropertyBuilder(context: Context, attributes: Array<Attribute>, builder: DrawableBuilder, theme: Resources.Theme?) {
    builder.gradient(true)
    attributes.forEach { attr ->
        when (attr.name) {
            "type" -> {
                builder.gradientType(attr.value.toInt())
            }
            "angle" -> {
                // Angle is parsed as a float and truncated toward zero, so "45.7" becomes 45 and
                // "-30.5" becomes -30.
                builder.angle(attr.value.toFloat().toInt())
            }
            "centerX" -> {
                builder.gradientCenterX(
                    ResourceValueParser.parseFloatValue(attr.value)
                )
            }
            "centerY" -> {
                builder.gradientCenterY(
                    ResourceValueParser.parseFloatValue(attr.value)
                )
            }
            "gradientRadius" -> {
                // Only values containing "dip" are resolved as a pixel radius. Any other text,
                // including "dp" or "px" values, goes through parseFloatValue and is treated as a
                // ratio.
                if (attr.value.contains("dip")) {
                    val gradientRadius =
                        ResourceValueParser.resolveDimension(context, attr.value)
                            .toFloat()
                    builder.gradientRadius(gradientRadius)
                } else {
                    builder.gradientRadiusRatio(
                        ResourceValueParser.parseFloatValue(attr.value)
                    )
                }
            }
            "useLevel" -> {
                builder.useLevelForGradient(attr.value.toBoolean())
            }
            "startColor" -> {
                val colorStateList = ResourceValueParser
                    .resolveColorStateList(context, attr.value, theme)
                if (colorStateList != null) {
                    builder.startColor(colorStateList.defaultColor)
                }
            }
            "centerColor" -> {
                val colorStateList = ResourceValueParser
                    .resolveColorStateList(context, attr.value, theme)
                if (colorStateList != null) {
                    builder.centerColor(colorStateList.defaultColor)
                }
            }
            "endColor" -> {
                val colorStateList = ResourceValueParser
                    .resolveColorStateList(context, attr.value, theme)
                if (colorStateList != null) {
                    builder.endColor(colorStateList.defaultColor)
                }
            }
        }
    }
    // defaultGradientType runs only when no "type" attribute exists, and after all others, so it
    // never overrides an explicit type.
    if (attributes.find { attr -> attr.name == "type" } == null) {
        builder.defaultGradientType()
    }
}

/**
 * The clipped drawable comes from itemAssemble on the clip element itself. Orientation and gravity
 * come from attributes, and a null drawable is replaced by a transparent one.
 */
fun ElementDrawableFactory.clipDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val clipAssemble = ClipBuilder()
    val drawable = itemAssemble(context, element, theme)
    element.attributes.forEach { attr ->
        when (attr.name) {
            "clipOrientation" -> {
                // Any "0x" prefix is removed and the rest is parsed as a decimal integer, so "0x1"
                // gives 1 and "0x2" gives 2.
                clipAssemble.setClipOrientation(
                    Integer.parseInt(attr.value.replace("0x", ""))
                )
                clipAssemble
            }
            "gravity" -> {
                clipAssemble.setGravity(
                    ResourceValueParser.parseHexInt(attr.value)
                )
                clipAssemble
            }
            else -> {
                Unit
            }
        }
    }
    if (drawable != null) {
        clipAssemble.addDrawable(drawable)
    } else {
        clipAssemble.addDrawable(transparentDrawable())
    }
    return clipAssemble.build()
}

/**
 * Width, dash width and dash gap are resolved as dimensions; attributes that are absent are never
 * passed to the builder. The color keeps the full state list, and a color that does not resolve
 * leaves the stroke color unset.
 */
fun ElementDrawableFactory.strokePropertyBuilder(context: Context, attributes: Array<Attribute>, builder: DrawableBuilder, theme: Resources.Theme?) {
    attributes.forEach { attr ->
        when (attr.name) {
            "width" -> {
                builder.strokeWidth(
                    ResourceValueParser.resolveDimension(context, attr.value)
                )
            }
            "dashWidth" -> {
                builder.dashWidth(
                    ResourceValueParser.resolveDimension(context, attr.value)
                )
            }
            "dashGap" -> {
                builder.dashGap(
                    ResourceValueParser.resolveDimension(context, attr.value)
                )
            }
            "color" -> {
                val strokeColor = ResourceValueParser
                    .resolveColorStateList(context, attr.value, theme)
                if (strokeColor != null) {
                    builder.strokeColorStateList(strokeColor)
                }
            }
        }
    }
}

/**
 * Both sides start at 0, and size is always called, so a size child with only a width passes a
 * height of 0.
 */
fun ElementDrawableFactory.sizePropertyBuilder(context: Context, attributes: Array<Attribute>, builder: DrawableBuilder) {
    var width = 0
    var height = 0
    attributes.forEach { attr ->
        when (attr.name) {
            "width" -> {
                width = ResourceValueParser.resolveDimension(context, attr.value)
            }
            "height" -> {
                height = ResourceValueParser.resolveDimension(context, attr.value)
            }
        }
    }
    builder.size(width, height)
}

/**
 * Booleans use toBoolean, so only "true" in any case enables a flag. Tile modes and tint mode are
 * parsed as decimal ints, gravity as hex, and src falls back to an empty ColorDrawable.
 */
fun ElementDrawableFactory.bitmapDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable {
    val bitmapDrawableAssemble = BitmapDrawableBuilder()
    element.attributes.forEach { attr ->
        when (attr.name) {
            "antialias" -> {
                bitmapDrawableAssemble.setAntiAlias(attr.value.toBoolean())
                bitmapDrawableAssemble
            }
            "dither" -> {
                bitmapDrawableAssemble.setDither(attr.value.toBoolean())
                bitmapDrawableAssemble
            }
            "filter" -> {
                bitmapDrawableAssemble.setFilterBitmap(attr.value.toBoolean())
                bitmapDrawableAssemble
            }
            "gravity" -> {
                bitmapDrawableAssemble.setGravity(
                    ResourceValueParser.parseHexInt(attr.value)
                )
                bitmapDrawableAssemble
            }
            "isAutoMirrored" -> {
                bitmapDrawableAssemble.setAutoMirrored(attr.value.toBoolean())
                bitmapDrawableAssemble
            }
            "mipMap" -> {
                bitmapDrawableAssemble.setMipMap(attr.value.toBoolean())
                bitmapDrawableAssemble
            }
            "tileModeX" -> {
                bitmapDrawableAssemble.setTileModeX(Integer.parseInt(attr.value))
                bitmapDrawableAssemble
            }
            "tileModeY" -> {
                bitmapDrawableAssemble.setTileModeY(Integer.parseInt(attr.value))
                bitmapDrawableAssemble
            }
            "src" -> {
                val drawable =
                    ResourceValueParser.resolveDrawable(context, attr.value, theme)
                bitmapDrawableAssemble.setDrawable(drawable ?: ColorDrawable())
                bitmapDrawableAssemble
            }
            "tint" -> {
                // Tint keeps only the default color, or 0 when unresolved, and is applied only on
                // API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bitmapDrawableAssemble.setTint(
                        ResourceValueParser
                            .resolveColorStateList(context, attr.value, theme)?.defaultColor ?: 0
                    )
                    bitmapDrawableAssemble
                } else {
                    Unit
                }
            }
            "tintMode" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bitmapDrawableAssemble.setTintMode(Integer.parseInt(attr.value))
                    bitmapDrawableAssemble
                } else {
                    Unit
                }
            }
            else -> Unit
        }
    }
    return bitmapDrawableAssemble.toDrawable()
}

/**
 * Ignores context and element and returns a transparent drawable.
 */
fun ElementDrawableFactory.ninePatchDrawableAssemble(context: Context, element: Element): Drawable {
    return transparentDrawable()
}

/**
 * Each call builds a new ColorDrawable, so no two callers share one instance; "#00000000" is an
 * ARGB color with zero alpha.
 */
fun ElementDrawableFactory.transparentDrawable(): ColorDrawable {
    return ColorDrawable(Color.parseColor("#00000000"))
}

/**
 * Any "radius" attribute selects a single uniform radius and makes the per-corner values unused.
 * Otherwise each corner defaults to 0 unless its own attribute is given.
 */
fun ElementDrawableFactory.cornerPropertyBuilder(context: Context, attributes: Array<Attribute>, builder: DrawableBuilder) {
    var topLeft = 0
    var topRight = 0
    var bottomLeft = 0
    var bottomRight = 0
    var radius = 0
    var isAllRadius = false
    attributes.forEach { attr ->
        when (attr.name) {
            "radius" -> {
                radius = ResourceValueParser.resolveDimension(context, attr.value)
                isAllRadius = true
            }
            "topLeftRadius" -> {
                topLeft = ResourceValueParser.resolveDimension(context, attr.value)
            }
            "topRightRadius" -> {
                topRight = ResourceValueParser.resolveDimension(context, attr.value)
            }
            "bottomLeftRadius" -> {
                bottomLeft = ResourceValueParser.resolveDimension(context, attr.value)
            }
            "bottomRightRadius" -> {
                bottomRight = ResourceValueParser.resolveDimension(context, attr.value)
            }
        }
    }
    if (isAllRadius) {
        builder.cornerRadius(radius)
    } else {
        // The arguments run clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left; this differs from the order the attributes are read in.
        builder.cornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    }
}
