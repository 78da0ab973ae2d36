/*
 * A React Native layout node that adds safe-area insets to a view's own padding or margin.
 * setMargins and setPaddings record the raw numbers set from JS for each spacing type and mark the
 * node dirty. onBeforeLayout then recomputes, and setLocalData recomputes at once when a new
 * SafeAreaViewConfig arrives. The config's mode picks padding or margin, and its edge set picks
 * which insets are added.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.Spacing;
import com.facebook.react.uimanager.ViewProps;
import com.facebook.react.uimanager.annotations.ReactPropGroup;
import com.th3rdwave.safeareacontext.SafeAreaViewEdges;
import com.th3rdwave.safeareacontext.SafeAreaViewMode;

import java.util.EnumSet;

public class SafeAreaShadowNode extends LayoutShadowNode {
  /**
   * Set when a padding or margin prop changes, and cleared once the insets are reapplied.
   */
  public boolean dirty = false;
  public @Nullable SafeAreaViewConfig safeAreaConfig;

  public float[] paddings;
  public float[] margins;

  public SafeAreaShadowNode() {
    super();
    // Indexed by Spacing type, not by prop index, and NaN marks a type the props never set to a
    // number.
    paddings = new float[ViewProps.PADDING_MARGIN_SPACING_TYPES.length];
    margins = new float[ViewProps.PADDING_MARGIN_SPACING_TYPES.length];

    for (int i = 0; i < ViewProps.PADDING_MARGIN_SPACING_TYPES.length; i++) {
      paddings[i] = Float.NaN;
      margins[i] = Float.NaN;
    }
  }

  public final void updateSafeAreaInsets() {
    if (safeAreaConfig == null) {
      return;
    }

    float[] spacingArr;

    if (safeAreaConfig.getMode() == SafeAreaViewMode.PADDING) {
      spacingArr = paddings;
    } else {
      spacingArr = margins;
    }

    float top = 0.0f;
    float right = 0.0f;
    float bottom = 0.0f;
    float left = 0.0f;

    // Values resolve from least to most specific: ALL, then VERTICAL and HORIZONTAL, then each
    // single edge. With ALL 8 and TOP 12, top is 12 and right, bottom and left are 8. With nothing
    // set, every edge is 0.
    float all = spacingArr[Spacing.ALL];
    if (!Float.isNaN(all)) {
      bottom = right = top = left = all;
    }

    float vertical = spacingArr[Spacing.VERTICAL];
    if (!Float.isNaN(vertical)) {
      bottom = top = vertical;
    }

    float horizontal = spacingArr[Spacing.HORIZONTAL];
    if (!Float.isNaN(horizontal)) {
      left = right = horizontal;
    }

    float paddingTop = top;
    if (!Float.isNaN(spacingArr[Spacing.TOP])) {
      paddingTop = spacingArr[Spacing.TOP];
    }

    float paddingRight = right;
    if (!Float.isNaN(spacingArr[Spacing.RIGHT])) {
      paddingRight = spacingArr[Spacing.RIGHT];
    }

    float paddingBottom = bottom;
    if (!Float.isNaN(spacingArr[Spacing.BOTTOM])) {
      paddingBottom = spacingArr[Spacing.BOTTOM];
    }

    float paddingLeft = left;
    if (!Float.isNaN(spacingArr[Spacing.LEFT])) {
      paddingLeft = spacingArr[Spacing.LEFT];
    }

    // Only the raw values are converted from DIP, and the insets are added after this step without
    // conversion.
    paddingTop = PixelUtil.toPixelFromDIP(paddingTop);
    paddingRight = PixelUtil.toPixelFromDIP(paddingRight);
    paddingBottom = PixelUtil.toPixelFromDIP(paddingBottom);
    paddingLeft = PixelUtil.toPixelFromDIP(paddingLeft);

    EnumSet<SafeAreaViewEdges> edges = safeAreaConfig.getEdges();

    EdgeInsets insets = safeAreaConfig.getInsets();
    // An edge missing from the config adds nothing, so that side keeps its raw value.
    float safeAreaTop = edges.contains(SafeAreaViewEdges.TOP) ? insets.top : 0.0f;
    float safeAreaRight = edges.contains(SafeAreaViewEdges.RIGHT) ? insets.right : 0.0f;
    float safeAreaBottom = edges.contains(SafeAreaViewEdges.BOTTOM) ? insets.bottom : 0.0f;
    float safeAreaLeft = edges.contains(SafeAreaViewEdges.LEFT) ? insets.left : 0.0f;

    if (safeAreaConfig.getMode() == SafeAreaViewMode.PADDING) {
      super.setPadding(Spacing.TOP, paddingTop + safeAreaTop);
      super.setPadding(Spacing.RIGHT, paddingRight + safeAreaRight);
      super.setPadding(Spacing.BOTTOM, paddingBottom + safeAreaBottom);
      super.setPadding(Spacing.LEFT, paddingLeft + safeAreaLeft);
    } else {
      super.setMargin(Spacing.TOP, paddingTop + safeAreaTop);
      super.setMargin(Spacing.RIGHT, paddingRight + safeAreaRight);
      super.setMargin(Spacing.BOTTOM, paddingBottom + safeAreaBottom);
      super.setMargin(Spacing.LEFT, paddingLeft + safeAreaLeft);
    }
  }

  @Override
  public void onBeforeLayout(com.facebook.react.uimanager.NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
    // Recomputes at most once per layout pass, however many spacing props changed.
    if (dirty) {
      dirty = false;
      updateSafeAreaInsets();
    }
  }

  @Override
  public void setLocalData(Object data) {
    // Data of any other type is ignored, and the current config stays in place.
    if (!(data instanceof SafeAreaViewConfig)) {
      return;
    }

    SafeAreaViewConfig config = (SafeAreaViewConfig) data;

    // On a mode switch, the old side gets its raw values back so the insets don't stay there. For
    // example, going from PADDING to MARGIN restores the stored paddings.
    if (safeAreaConfig != null &&
        safeAreaConfig.getMode() != config.getMode()) {
      applyModeSpacing(safeAreaConfig.getMode());
    }

    safeAreaConfig = (SafeAreaViewConfig)data;
    // Cleared because the recompute happens right here instead of in the next onBeforeLayout.
    dirty = false;
    updateSafeAreaInsets();
  }

  @ReactPropGroup(
          names = {
                  ViewProps.MARGIN,
                  ViewProps.MARGIN_VERTICAL,
                  ViewProps.MARGIN_HORIZONTAL,
                  ViewProps.MARGIN_START,
                  ViewProps.MARGIN_END,
                  ViewProps.MARGIN_TOP,
                  ViewProps.MARGIN_BOTTOM,
                  ViewProps.MARGIN_LEFT,
                  ViewProps.MARGIN_RIGHT,
          })
  @Override
  public void setMargins(int index, Dynamic margin) {
    int spacingType = ViewProps.PADDING_MARGIN_SPACING_TYPES[index];
    // Non-numeric values, such as null or strings, are stored as NaN, so resolution falls back to
    // a less specific type.
    margins[spacingType] = margin.getType() == ReadableType.Number ? (float) margin.asDouble() : Float.NaN;

    // The super call still forwards the plain value to layout until the next recompute adds the
    // insets.
    super.setMargins(index, margin);
    dirty = true;
  }

  @ReactPropGroup(
          names = {
                  ViewProps.PADDING,
                  ViewProps.PADDING_VERTICAL,
                  ViewProps.PADDING_HORIZONTAL,
                  ViewProps.PADDING_START,
                  ViewProps.PADDING_END,
                  ViewProps.PADDING_TOP,
                  ViewProps.PADDING_BOTTOM,
                  ViewProps.PADDING_LEFT,
                  ViewProps.PADDING_RIGHT,
          })
  @Override
  public void setPaddings(int index, Dynamic padding) {
    int spacingType = ViewProps.PADDING_MARGIN_SPACING_TYPES[index];
    // Follows the same rule as setMargins: numbers are kept, anything else becomes NaN, and dirty
    // schedules the recompute.
    paddings[spacingType] = padding.getType() == ReadableType.Number ? (float) padding.asDouble() : Float.NaN;

    super.setPaddings(index, padding);
    dirty = true;
  }

  /**
   * Writes the stored raw values, NaN included, to the four single edges of the given side, which
   * removes the insets added there.
   */
  public final void applyModeSpacing(SafeAreaViewMode mode) {
    if (mode == SafeAreaViewMode.PADDING) {
      super.setPadding(Spacing.TOP, paddings[Spacing.TOP]);
      super.setPadding(Spacing.RIGHT, paddings[Spacing.RIGHT]);
      super.setPadding(Spacing.BOTTOM, paddings[Spacing.BOTTOM]);
      super.setPadding(Spacing.LEFT, paddings[Spacing.LEFT]);
    } else {
      super.setMargin(Spacing.TOP, margins[Spacing.TOP]);
      super.setMargin(Spacing.RIGHT, margins[Spacing.RIGHT]);
      super.setMargin(Spacing.BOTTOM, margins[Spacing.BOTTOM]);
      super.setMargin(Spacing.LEFT, margins[Spacing.LEFT]);
    }
  }
}
