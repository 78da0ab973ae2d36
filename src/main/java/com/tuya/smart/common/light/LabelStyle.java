/*
 * Holds the settings for drawing a label: visibility, X and Y padding, typeface, text size and
 * text color, as public mutable fields with matching getters. Text size defaults to 10 dp
 * converted to pixels by Utils, and a null typeface is returned as null.
 */
package com.tuya.smart.common.light;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class LabelStyle  {
  public boolean visible = true;
  public float paddingX = 5;
  public float paddingY = 5;
  public Typeface typeface = null;
  public float textSize = Utils.convertDpToPixel(10);
  public int textColor = Color.BLACK;

  public int getTextColor() {
    return textColor;
  }

  public Typeface getTypeface() {
    return typeface;
  }

  public boolean isVisible() {
    return visible;
  }

  public float getTextSize() {
    return textSize;
  }

  public float getPaddingY() {
    return paddingY;
  }

  public float getPaddingX() {
    return paddingX;
  }
}
