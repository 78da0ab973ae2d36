/*
 * Turns theme attributes into concrete Android values. Drawables and color state lists come from
 * XML resources that are parsed into an element and built by a factory; colors and dimensions come
 * from resource entry names that encode a token rule. Each public getter first resolves the
 * attribute to a TypedValue for the given theme and goes on only when that value points at a
 * resource. The text after a fixed name prefix is passed to ResRuleResolver, which maps tokens
 * such as b1, m3_2 or c3_1 onto ThemeColorTokens and ThemeConfig values. A missing resource is
 * logged and becomes null, 0 or 0f.
 */
package com.tuya.smart.common.light

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType

object ThemeResources {
    /**
     * Matches only a string that is exactly one ASCII digit, because Regex.matches must consume
     * the whole input. splitRule uses it so that "2" joins the previous part while "12" or "n3"
     * start a new one.
     */
    private val digitRegex = Regex("[0-9]")

    /**
     * Resolves attrId, loads the XML the attribute points to, parses it into an element and passes
     * that element and theme to ElementDrawableFactory. Returns null when there is no resource id
     * or the resource is missing.
     */
    fun getDrawable(attrId: Int, theme: Resources.Theme?): Drawable? {
        val context = ServiceLocator3.getApplication()
        try {
            val typedValue = ResourceValueParser.resolveAttributeValue(attrId, context, theme)
            // A resourceId of 0 means the attribute did not resolve to a resource reference, so
            // there is no XML to load.
            if (typedValue.resourceId != 0) {
                val parser = context.resources.getXml(typedValue.resourceId)
                val element = XmlElementParser.parse(parser)
                return ElementDrawableFactory.createDrawable(context, element, theme)
            }
        } catch (e: Resources.NotFoundException) {
            ThemeLogger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * Follows the same path as getDrawable, but the parsed element is turned into a ColorStateList
     * by SelectorColorParser.
     */
    fun getColorStateList(attrId: Int, theme: Resources.Theme?): ColorStateList? {
        val context = ServiceLocator3.getApplication()
        try {
            val typedValue = ResourceValueParser.resolveAttributeValue(attrId, context, theme)
            if (typedValue.resourceId != 0) {
                val parser = context.resources.getXml(typedValue.resourceId)
                val element = XmlElementParser.parse(parser)
                return SelectorColorParser.createColorStateList(context, element, theme)
            }
        } catch (e: Resources.NotFoundException) {
            ThemeLogger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * Reads the resource's entry name, not its value: for an entry named
     * ty_theme_color_m1_alpha_50, the rule m1_alpha_50 goes to resolveColor. Returns 0, a fully
     * transparent color int, when there is no resource, the name lacks the prefix or the lookup
     * fails, so callers cannot tell these cases from a token that resolves to 0.
     */
    fun getColor(attrId: Int, theme: Resources.Theme?): Int {
        val context = ServiceLocator3.getApplication()
        try {
            val typedValue = ResourceValueParser.resolveAttributeValue(attrId, context, theme)
            if (typedValue.resourceId != 0) {
                val entryName = context.resources.getResourceEntryName(typedValue.resourceId)
                if (entryName.startsWith("ty_theme_color_")) {
                    val rule = entryName.replace("ty_theme_color_", "")
                    return ResRuleResolver.resolveColor(rule)
                }
            }
        } catch (e: Resources.NotFoundException) {
            ThemeLogger.log(e.localizedMessage ?: "")
        }
        return 0
    }

    /**
     * Works like getColor, but passes no theme and expects the ty_theme_dimen_ prefix. For
     * example, ty_theme_dimen_c3_1 yields the rule c3_1. Returns 0f when nothing matches.
     */
    fun getDimension(attrId: Int): Float {
        val context = ServiceLocator3.getApplication()
        try {
            val typedValue = ResourceValueParser.resolveAttributeValue(attrId, context, null)
            if (typedValue.resourceId != 0) {
                val entryName = context.resources.getResourceEntryName(typedValue.resourceId)
                if (entryName.startsWith("ty_theme_dimen_")) {
                    val rule = entryName.replace("ty_theme_dimen_", "")
                    return ResRuleResolver.resolveDimension(rule)
                }
            }
        } catch (e: Resources.NotFoundException) {
            ThemeLogger.log(e.localizedMessage ?: "")
        }
        return 0f
    }

    /**
     * Holds no state, so each result reflects what ThemeColorTokens and ThemeConfig return at the
     * time of the call.
     */
    object ResRuleResolver {
        /**
         * A rule is a base token, an optional _alpha_ segment with a percentage, and optional n1
         * to n8 parts after the base.
         */
        fun resolveColor(resRule: String): Int {
            val alphaIndex = resRule.indexOf("_alpha_")
            var alphaRatio = 1.0f

            // Everything after the _alpha_ marker must be a plain integer, because toInt throws
            // otherwise. The ratio is capped at 1, so m1_alpha_50 gives 0.5 and m1_alpha_150 gives
            // 1.0.
            if (alphaIndex != -1) {
                val percentStr = resRule.substring(alphaIndex).replace("_alpha_", "")
                alphaRatio = (percentStr.toInt() / 100f).coerceAtMost(1.0f)
            }

            // Strips the alpha segment so that only tokens remain: m1_alpha_50 becomes m1, and
            // b1_2_n3 is left as it is.
            val baseRule = Regex("_alpha_[0-9]*").replace(resRule, "")
            val parts = splitRule(baseRule)

            // A single part is a plain token. Only the eleven base tokens, b1 to b6 and m1 to m5,
            // apply alphaRatio. Suffixed tokens such as b1_2 or m3_1 ignore any alpha segment, and
            // an unknown token gives 0.
            if (parts.size == 1) {
                return when (parts[0]) {
                    "b1" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.B1), alphaRatio)
                    "b2" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.B2), alphaRatio)
                    "b3" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.B3), alphaRatio)
                    "b4" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.B4), alphaRatio)
                    "b5" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.B5), alphaRatio)
                    "b6" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.B6), alphaRatio)
                    "m1" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.M1), alphaRatio)
                    "m2" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.M2), alphaRatio)
                    "m3" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.M3), alphaRatio)
                    "m4" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.M4), alphaRatio)
                    "m5" -> ColorUtils4.withAlpha(ThemeColorTokens.instance.getColor(ThemeType.M5), alphaRatio)
                    "b1_2" -> ThemeColorTokens.instance.getColor(ThemeType.B1_2)
                    "b2_2" -> ThemeColorTokens.instance.getColor(ThemeType.B2_2)
                    "b3_2" -> ThemeColorTokens.instance.getColor(ThemeType.B3_2)
                    "b4_2" -> ThemeColorTokens.instance.getColor(ThemeType.B4_2)
                    "b5_2" -> ThemeColorTokens.instance.getColor(ThemeType.B5_2)
                    "b6_2" -> ThemeColorTokens.instance.getColor(ThemeType.B6_2)
                    "m1_1" -> ThemeColorTokens.instance.getColor(ThemeType.M1_1)
                    "m1_2" -> ThemeColorTokens.instance.getColor(ThemeType.M1_2)
                    "m2_1" -> ThemeColorTokens.instance.getColor(ThemeType.M2_1)
                    "m2_2" -> ThemeColorTokens.instance.getColor(ThemeType.M2_2)
                    "m3_1" -> ThemeColorTokens.instance.getColor(ThemeType.M3_1)
                    "m3_2" -> ThemeColorTokens.instance.getColor(ThemeType.M3_2)
                    "m4_1" -> ThemeColorTokens.instance.getColor(ThemeType.M4_1)
                    "m4_2" -> ThemeColorTokens.instance.getColor(ThemeType.M4_2)
                    "m5_1" -> ThemeColorTokens.instance.getColor(ThemeType.M5_1)
                    "m5_2" -> ThemeColorTokens.instance.getColor(ThemeType.M5_2)
                    else -> 0
                }
            } else {
                // With several parts, the first part picks a color spec. This is a var because an
                // unknown middle part clears it, which makes the final result 0. Alpha is never
                // applied on this path.
                var themeColorHelper: ThemeColorHelper? = when (parts[0]) {
                    "b1" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B1)
                    "b2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B2)
                    "b3" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B3)
                    "b4" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B4)
                    "b5" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B5)
                    "b6" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B6)
                    "m1" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M1)
                    "m2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M2)
                    "m3" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M3)
                    "m4" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M4)
                    "m5" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M5)
                    "b1_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B1_2)
                    "b2_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B2_2)
                    "b3_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B3_2)
                    "b4_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B4_2)
                    "b5_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B5_2)
                    "b6_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.B6_2)
                    "m1_1" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M1_1)
                    "m1_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M1_2)
                    "m2_1" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M2_1)
                    "m2_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M2_2)
                    "m3_1" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M3_1)
                    "m3_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M3_2)
                    "m4_1" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M4_1)
                    "m4_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M4_2)
                    "m5_1" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M5_1)
                    "m5_2" -> ThemeColorTokens.instance.getColorSpec(ThemeType.M5_2)
                    else -> null
                }

                // Index 0 is skipped because it already chose the helper. The return inside this
                // inline lambda exits resolveColor itself. For example, b1_n2_n5 takes B1's spec,
                // calls applyN2 on it and then returns getN5Color from that same object.
                parts.forEachIndexed { index, s ->
                    if (index == parts.size - 1) {
                        when (s) {
                            "n1" -> return themeColorHelper?.getN1Color() ?: 0
                            "n2" -> return themeColorHelper?.getN2Color() ?: 0
                            "n3" -> return themeColorHelper?.getN3Color() ?: 0
                            "n4" -> return themeColorHelper?.getN4Color() ?: 0
                            "n5" -> return themeColorHelper?.getN5Color() ?: 0
                            "n6" -> return themeColorHelper?.getN6Color() ?: 0
                            "n7" -> return themeColorHelper?.getN7Color() ?: 0
                            "n8" -> return themeColorHelper?.getN8Color() ?: 0
                        }
                    } else if (index > 0) {
                        // Intermediate parts are applied to the helper; an unknown part drops it
                        when (s) {
                            "n1" -> themeColorHelper?.applyN1()
                            "n2" -> themeColorHelper?.applyN2()
                            "n3" -> themeColorHelper?.applyN3()
                            "n4" -> themeColorHelper?.applyN4()
                            "n5" -> themeColorHelper?.applyN5()
                            "n6" -> themeColorHelper?.applyN6()
                            "n7" -> themeColorHelper?.applyN7()
                            "n8" -> themeColorHelper?.applyN8()
                            else -> themeColorHelper = null
                        }
                    }
                }
            }
            // Reached only from the multi-part branch when the last part is not one of n1 to n8,
            // as in b1_n2_x.
            return 0
        }

        // Splits a rule such as "b1_2_n3" into ["b1_2", "n3"], keeping single-digit parts attached to the previous part
        fun splitRule(resRule: String): List<String> {
            // Consecutive underscores produce empty pieces, which add nothing to the builder, so
            // a__b splits into [a, b]. An empty rule gives an empty list.
            val splitList = resRule.split("_")
            val result = mutableListOf<String>()
            val builder = StringBuilder()

            splitList.forEach { part ->
                if (digitRegex.matches(part)) {
                    builder.append("_").append(part)
                } else {
                    // Flushes the finished part before the next one starts.
                    if (builder.isNotEmpty()) {
                        result.add(builder.toString())
                        builder.clear()
                    }
                    builder.append(part)
                }
            }
            // The last part is still in the builder after the loop and is added here.
            if (builder.isNotEmpty()) {
                result.add(builder.toString())
            }

            return result
        }

        /**
         * Looks up the dp value of a c token in ThemeConfig and converts it to pixels for the
         * application context. The whole rule must equal one of the listed tokens, because alpha
         * segments and n parts are not understood here; any other rule gives 0f.
         */
        fun resolveDimension(resRule: String): Float {
            val context = ServiceLocator3.getApplication()
            return when (resRule) {
                "c1" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C1)).toFloat()
                "c1_1" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C1_1)).toFloat()
                "c1_2" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C1_2)).toFloat()
                "c1_3" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C1_3)).toFloat()
                "c2" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C2)).toFloat()
                "c3_1" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C3_1)).toFloat()
                "c3_2" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C3_2)).toFloat()
                "c3_3" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C3_3)).toFloat()
                "c3_4" -> ResourceValueParser.dpToPx(context, ThemeConfig.getDimenValue(ThemeType.C3_4)).toFloat()
                else -> 0f
            }
        }
    }
}
