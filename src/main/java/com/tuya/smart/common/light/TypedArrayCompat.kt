/*
 * Every getter first asks ThemeColorTokens whether the theme is on. If so and the attribute holds
 * a value, it resolves the raw TypedValue against the application from ServiceLocator3; otherwise
 * it uses the matching TypedArray call with the same default. For the dimension getters, TYPE_NULL
 * (0) returns the caller's default, TYPE_DIMENSION (5) is resolved here, and any other type falls
 * through to the TypedArray call.
 */
package com.tuya.smart.common.light

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * Reads values from a [TypedArray]; when the theme is enabled they are resolved
 * through [ResourceValueParser] and the application resources instead.
 */
internal object TypedArrayCompat {

      /**
       * With the theme on, a TYPE_NULL value yields defaultColor. Any other value is parsed as a
       * ColorStateList whose default color is returned, or 0 when the parser returns null.
       */
      @JvmStatic
      fun getColor(typedArray: TypedArray, index: Int, defaultColor: Int): Int {

            val tokenSystemEnabled = ThemeColorTokens.instance.isThemeEnabled()
            if (tokenSystemEnabled) {
                  val typedValue = TypedValue()
                  // getValue is false when the attribute has no value, which sends the call to the
                  // plain TypedArray path.
                  if (typedArray.getValue(index, typedValue)) {
                        return if (typedValue.type != 0) {
                              ResourceValueParser.toColorStateList(
                                  ServiceLocator3.getApplication(),
                                  typedValue
                              )?.defaultColor ?: 0
                        } else defaultColor
                  }
            }
            return typedArray.getColor(index, defaultColor)
      }

      @JvmStatic
      fun getDimensionPixelSize(
          typedArray: TypedArray, index: Int, defaultValue: Int): Int {

            val tokenSystemEnabled = ThemeColorTokens.instance.isThemeEnabled()
            if (tokenSystemEnabled) {
                  val typedValue = TypedValue()
                  if (typedArray.getValue(index, typedValue)) {
                        when (typedValue.type) {
                              0 -> return defaultValue
                              // A non-zero resourceId means the dimension came through a
                              // reference, so the size is read from that resource. An inline value
                              // is converted from its packed data, e.g. 16dp at density 2.0 gives
                              // 32 pixels.
                              5 -> return if (typedValue.resourceId != 0) {
                                    ServiceLocator3.getApplication().resources.getDimensionPixelSize(
                                          typedValue.resourceId
                                    )
                              } else {
                                    TypedValue.complexToDimensionPixelSize(
                                          typedValue.data, ServiceLocator3.getApplication().resources.displayMetrics
                                    )
                              }
                        }
                  }
            }
            return typedArray.getDimensionPixelSize(index, defaultValue)
      }

      /**
       * With the theme on, any present value of any type goes to ResourceValueParser.toDrawable.
       * Its result is returned even when null, without the TypedArray fallback.
       */
      @JvmStatic
      fun getDrawable(typedArray: TypedArray, index: Int): Drawable? {

            val tokenSystemEnabled = ThemeColorTokens.instance.isThemeEnabled()
            if (tokenSystemEnabled) {
                  val typedValue = TypedValue()
                  if (typedArray.getValue(index, typedValue)) {
                        return ResourceValueParser
                            .toDrawable(ServiceLocator3.getApplication(), typedValue, null)
                  }
            }
            return typedArray.getDrawable(index)
      }

      /**
       * Follows getDimensionPixelSize, but offset conversion truncates where size conversion
       * rounds, e.g. 10.6 pixels gives 10 here and 11 there.
       */
      @JvmStatic
      fun getDimensionPixelOffset(
          typedArray: TypedArray, index: Int, defaultValue: Int): Int {

            val tokenSystemEnabled = ThemeColorTokens.instance.isThemeEnabled()
            if (tokenSystemEnabled) {
                  val typedValue = TypedValue()
                  if (typedArray.getValue(index, typedValue)) {
                        when (typedValue.type) {
                              0 -> return defaultValue
                              5 -> return if (typedValue.resourceId != 0) {
                                    ServiceLocator3.getApplication().resources
                                        .getDimensionPixelOffset(typedValue.resourceId)
                              } else {
                                    TypedValue.complexToDimensionPixelOffset(
                                          typedValue.data, ServiceLocator3.getApplication().resources.displayMetrics
                                    )
                              }
                        }
                  }
            }
            return typedArray.getDimensionPixelOffset(index, defaultValue)
      }

      /**
       * Like getDrawable, any present value is parsed by ResourceValueParser and a null result is
       * returned as is.
       */
      @JvmStatic
      fun getColorStateList(typedArray: TypedArray, index: Int): ColorStateList? {

            val tokenSystemEnabled = ThemeColorTokens.instance.isThemeEnabled()
            if (tokenSystemEnabled) {
                  val typedValue = TypedValue()
                  if (typedArray.getValue(index, typedValue)) {
                        return ResourceValueParser
                            .toColorStateList(ServiceLocator3.getApplication(), typedValue)
                  }
            }
            return typedArray.getColorStateList(index)
      }

      /**
       * Follows the same dimension path but keeps fractional pixels, e.g. 1.5dp at density 3.0
       * gives 4.5.
       */
      @JvmStatic
      fun getDimension(typedArray: TypedArray, index: Int, defaultValue: Float): Float {

            val tokenSystemEnabled = ThemeColorTokens.instance.isThemeEnabled()
            if (tokenSystemEnabled) {
                  val typedValue = TypedValue()
                  if (typedArray.getValue(index, typedValue)) {
                        when (typedValue.type) {
                              0 -> return defaultValue
                              5 -> return if (typedValue.resourceId != 0) {
                                    ServiceLocator3.getApplication().resources
                                        .getDimension(typedValue.resourceId)
                              } else {
                                    TypedValue.complexToDimension(
                                          typedValue.data, ServiceLocator3.getApplication().resources.displayMetrics
                                    )
                              }
                        }
                  }
            }
            return typedArray.getDimension(index, defaultValue)
      }
}
