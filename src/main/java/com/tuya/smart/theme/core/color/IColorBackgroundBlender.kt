// Background colours of the theme, one pair a role (B1 .. B6_2): the colour and the same as a ColorSpec.
package com.tuya.smart.theme.core.color

import com.tuya.smart.common.light.ColorSpec

interface IColorBackgroundBlender {
    val b1Blender: ColorSpec
    fun getB1Color(): Int

    val b1_2Blender: ColorSpec
    fun getB1_2Color(): Int

    val b2Blender: ColorSpec
    fun getB2Color(): Int

    val b2_2Blender: ColorSpec
    fun getB2_2Color(): Int

    val b3Blender: ColorSpec
    fun getB3Color(): Int

    val b3_2Blender: ColorSpec
    fun getB3_2Color(): Int

    val b4Blender: ColorSpec
    fun getB4Color(): Int

    val b4_2Blender: ColorSpec
    fun getB4_2Color(): Int

    val b5Blender: ColorSpec
    fun getB5Color(): Int

    val b5_2Blender: ColorSpec
    fun getB5_2Color(): Int

    val b6Blender: ColorSpec
    fun getB6Color(): Int

    val b6_2Blender: ColorSpec
    fun getB6_2Color(): Int

    /** A colour of no role, as a ColorSpec. */
    fun wrapColor(color: Int): ColorSpec
}
