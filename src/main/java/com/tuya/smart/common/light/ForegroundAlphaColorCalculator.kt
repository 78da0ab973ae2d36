/*
 * Picks a foreground color from a theme type, a background color and the theme's alpha settings.
 * getForegroundColor routes N1 to N7 to resolveColor with a pair of fallback alphas, and N8 to
 * resolveDefaultColor. Each path checks whether the background is pastel, chooses an alpha,
 * applies it to a black or white base and parses the result into a color int.
 */
package com.tuya.smart.common.light

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.exception.UnsupportedConfigException
import com.tuya.smart.theme.config.type.ThemeType

/**
 * 通过 BackgroundType 的主题色、以及前主题类型，获取最终的前景色
 */
object ForegroundAlphaColorCalculator {
    /**
     * 执行获取最终的前景色
     *
     * @param foregroundThemeType 前景主题类型
     * @param backgroundColor     背景色
     * @param themeBean           主题配置
     */
    fun getForegroundColor(
        foregroundThemeType: ThemeType,
        backgroundColor: Int,
        themeBean: ThemeBean
    ): Int {
        // For N1 to N7, the first fallback applies on pastel backgrounds and the second elsewhere;
        // N1 with no configured alpha gives 0.9 on pastel and 1.0 otherwise.
        return when (foregroundThemeType) {
            ThemeType.N1 -> {
                resolveColor(themeBean.colorAlpha.n1, backgroundColor, 0.9f, 1.0f)
            }
            ThemeType.N2 -> {
                resolveColor(themeBean.colorAlpha.n2, backgroundColor, 0.7f, 0.7f)
            }
            ThemeType.N3 -> {
                resolveColor(themeBean.colorAlpha.n3, backgroundColor, 0.5f, 0.5f)
            }
            ThemeType.N4 -> {
                resolveColor(themeBean.colorAlpha.n4, backgroundColor, 0.3f, 0.3f)
            }
            ThemeType.N5 -> {
                resolveColor(themeBean.colorAlpha.n5, backgroundColor, 0.7f, 1.0f)
            }
            ThemeType.N6 -> {
                resolveColor(themeBean.colorAlpha.n6, backgroundColor, 0.2f, 0.2f)
            }
            ThemeType.N7 -> {
                resolveColor(themeBean.colorAlpha.n7, backgroundColor, 0.1f, 0.1f)
            }
            ThemeType.N8 -> {
                resolveDefaultColor(themeBean.colorAlpha.n8, backgroundColor)
            }
            else -> {
                // Theme types outside N1 to N8 get no fallback color and are rejected here.
                throw UnsupportedConfigException("Unsupported type: " + foregroundThemeType.name)
            }
        }
    }

    /**
     * 计算最终的前景色
     *
     * @param alpha           透明度。为空的话，走默认透明度
     * @param backgroundColor 背景色
     * @param alphaForPastel  背景色为粉彩色时，其所对应的默认透明度
     * @param defaultAlpha    背景色非粉彩色时，其所对应的默认透明度
     */
    private fun resolveColor(
        alpha: Float?,
        backgroundColor: Int,
        alphaForPastel: Float,
        defaultAlpha: Float
    ): Int {
        val isBackgroundPastel = ColorUtil.isPastel(backgroundColor)
        val finalAlpha: Float
        // A configured alpha always wins over both fallbacks; for example, N3 with a null n3 on a
        // non-pastel background resolves to 0.5.
        finalAlpha = if (alpha != null) {
            alpha
        } else if (isBackgroundPastel) {
            alphaForPastel
        } else {
            defaultAlpha
        }
        // Pastel backgrounds get a black base and all others white, and the chosen alpha is
        // applied to that base through ColorUtil.
        val foregroundColor = if (isBackgroundPastel) "#000000" else "#FFFFFF"
        val formattedColor = ColorUtil.formatColor(
            foregroundColor,
            ColorUtil.floatToHexString(finalAlpha)
        )
        return ColorUtil.parseColor(formattedColor)
    }

    /**
     * 计算默认的前景色
     *
     * @param alpha           透明度。为空的话，走默认透明度
     * @param backgroundColor 背景色
     */
    private fun resolveDefaultColor(alpha: Float?, backgroundColor: Int): Int {
        val isPastel = ColorUtil.isPastel(backgroundColor)
        // Unlike resolveColor, the base here is always black; only the fallback alpha depends on
        // the background, 0.4 when pastel and 0.7 otherwise.
        val finalAlpha = alpha ?: if (isPastel) 0.4f else 0.7f
        val formattedColor = ColorUtil.formatColor("#000000", ColorUtil.floatToHexString(finalAlpha))
        return ColorUtil.parseColor(formattedColor)
    }
}
