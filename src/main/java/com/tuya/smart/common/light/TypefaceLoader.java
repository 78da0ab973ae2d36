/*
 * Resolves a font family and style to a Typeface by loading "fonts/<family>.ttf" from the view's
 * assets. It caches both the plain typeface for each family and each styled result. getTypeface
 * checks the styled cache, falls back to fetchTypeface for the base face, then lets applyStyle
 * derive bold or italic. Assets come from the callback only when it is a View; otherwise assets
 * stays null.
 */
package com.tuya.smart.common.light;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
  /**
   * A reused lookup key avoids an allocation on each cache check; it is changed on every call, so
   * it is never stored as a map key.
   */
  public final GenericPair<String> tempKey = new GenericPair<>();
  public final Map<GenericPair<String>, Typeface> fontCache = new HashMap<>();
  public final Map<String, Typeface> typefaceCache = new HashMap<>();
  public final AssetManager assets;
  public String fontExtension = ".ttf";
  @Nullable public TypefaceLoader2 fontAssetDelegate;

  public TypefaceLoader(Drawable.Callback callback, @Nullable TypefaceLoader2 fontAssetDelegate) {
    this.fontAssetDelegate = fontAssetDelegate;

    if (!(callback instanceof View)) {
      AnimationLogger.warning("LottieDrawable must be inside of a view for images to work.");
      assets = null;
      return;
    }

    assets =  ((View) callback).getContext().getAssets();
  }

  public void setFontAssetDelegate(@Nullable TypefaceLoader2 fontAssetDelegate) {
    this.fontAssetDelegate = fontAssetDelegate;
  }

  public Typeface getTypeface(String fontFamily, String style) {
    tempKey.setValues(fontFamily, style);
    Typeface typeface = fontCache.get(tempKey);
    if (typeface != null) {
      return typeface;
    }

    Typeface specificTypeface = fetchTypeface(fontFamily);
    typeface = applyStyle(specificTypeface, style);

    // A fresh key goes into the map so that later setValues calls on tempKey cannot alter stored
    // entries.
    GenericPair<String> key = new GenericPair<>();
    key.setValues(fontFamily, style);
    fontCache.put(key, typeface);
    return typeface;
  }

  public final Typeface fetchTypeface(String fontFamily) {
    Typeface typeface = typefaceCache.get(fontFamily);
    if (typeface != null) {
      return typeface;
    }

    // A set delegate is not supported and ends in a NullPointerException.
    TypefaceLoader2 delegate = fontAssetDelegate;
    if (delegate != null) {
      delegate.loadTypeface(fontFamily);
      throw null;
    }
    if (delegate != null) {
      delegate.getFontName(fontFamily);
      throw null;
    }

    String path = "fonts/" +  fontFamily + fontExtension;
    typeface = Typeface.createFromAsset(assets, path);
    typefaceCache.put(fontFamily, typeface);
    return typeface;
  }

  public final Typeface applyStyle(Typeface typeface, String style) {
    // Styles are matched by substring, so "Bold Italic" gives BOLD_ITALIC and a word such as
    // "Regular" gives NORMAL.
    boolean isItalic = style.contains("Italic");
    boolean isBold = style.contains("Bold");

    int styleFlag = Typeface.NORMAL;
    if (isItalic && isBold) {
      styleFlag = Typeface.BOLD_ITALIC;
    } else if (isItalic) {
      styleFlag = Typeface.ITALIC;
    } else if (isBold) {
      styleFlag = Typeface.BOLD;
    }

    // When the style already matches, the base face is returned without creating a new Typeface.
    if (typeface.getStyle() == styleFlag) {
      return typeface;
    }
    return Typeface.create(typeface, styleFlag);
  }
}
