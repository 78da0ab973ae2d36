/*
 * Collects rotation settings through chainable setters, then in build applies them to a new
 * RotateDrawable wrapping BaseBuilder's drawable. By default the drawable turns a full circle,
 * from 0 to 360 degrees, around its center.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.RotateDrawable
import android.os.Build

/**
 * 旋转构建
 */
class RotateDrawableBuilder : BaseBuilder<RotateDrawableBuilder>() {
    private var fromDegrees = 0f
    private var toDegrees = 360f
    private var pivotX = 0.5f
    private var pivotY = 0.5f
    /**
     * This one flag sets both isPivotXRelative and isPivotYRelative; when it is false, pivotX and
     * pivotY are read as absolute pixels instead of fractions of the bounds.
     */
    private var relativePivot = true

    /**
     * 设置开始角度
     */
    fun setFromDegrees(degrees: Float): RotateDrawableBuilder {
        fromDegrees = degrees
        return this
    }

    /**
     * 设置中心y轴百分比
     *
     * @param pivotY y轴百分比，取值范围为[0.0f, 1.0f]
     */
    fun setPivotY(pivotY: Float): RotateDrawableBuilder {
        this.pivotY = pivotY
        return this
    }

    /**
     * 设置中心x轴百分比
     *
     * @param pivotX x轴百分比，取值范围为[0.0f, 1.0f]
     */
    fun setPivotX(pivotX: Float): RotateDrawableBuilder {
        this.pivotX = pivotX
        return this
    }

    /**
     * 设置结束角度
     */
    fun setToDegrees(degrees: Float): RotateDrawableBuilder {
        toDegrees = degrees
        return this
    }

    /**
     * 设置角度的开始值和结束值
     */
    fun setDegrees(fromDegrees: Float, toDegrees: Float): RotateDrawableBuilder {
        this.fromDegrees = fromDegrees
        this.toDegrees = toDegrees
        return this
    }

    /**
     * 设置中心点
     */
    fun setPivot(pivotX: Float, pivotY: Float): RotateDrawableBuilder {
        this.pivotX = pivotX
        this.pivotY = pivotY
        return this
    }

    /**
     * 设置百分比
     */
    fun setRelativePivot(relativePivot: Boolean): RotateDrawableBuilder {
        this.relativePivot = relativePivot
        return this
    }

    /**
     * 构建[RotateDrawable]
     */
    override fun build(): RotateDrawable {
        val drawable = RotateDrawable()
        // The setters below exist only from API 21; on older versions build returns a bare
        // RotateDrawable with no inner drawable and no settings applied.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.drawable = getDrawable()
            drawable.fromDegrees = fromDegrees
            drawable.toDegrees = toDegrees
            drawable.isPivotXRelative = relativePivot
            drawable.isPivotYRelative = relativePivot
            drawable.pivotX = pivotX
            drawable.pivotY = pivotY
            // Setting level 1 and then 0 forces a real level change, so the angle is recomputed
            // for level 0, which maps to fromDegrees; setting 0 alone would match the default
            // level and do nothing.
            drawable.level = 1
            drawable.level = 0
        }
        return drawable
    }
}
