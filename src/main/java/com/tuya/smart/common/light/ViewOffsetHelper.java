/*
 * Keeps a view shifted by target offsets from the position its layout gave it. onViewLayout must
 * run after each layout to record that position and reapply the offsets. The setters store a new
 * target and move the view only when the value changes.
 */
package com.tuya.smart.common.light;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {
  public final View view;

  public int layoutTop;
  public int layoutLeft;
  public int targetTop;
  public int targetLeft;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  public boolean setLeftAndRightOffset(int offset) {
    if (this.targetLeft != offset) {
      this.targetLeft = offset;
      applyOffsets();
      return true;
    }
    return false;
  }

  public int getTopAndBottomOffset() {
    return targetTop;
  }

  public boolean setTopAndBottomOffset(int offset) {
    if (this.targetTop != offset) {
      this.targetTop = offset;
      applyOffsets();
      return true;
    }
    return false;
  }

  public final void applyOffsets() {
    // The move is the target minus the offset already applied: with a layout top of 100, a current
    // top of 110 and a target of 25, the view shifts by 15 to a top of 125.
    ViewCompat.offsetTopAndBottom(view, targetTop - (view.getTop() - layoutTop));
    ViewCompat.offsetLeftAndRight(view, targetLeft - (view.getLeft() - layoutLeft));
  }

  public void onViewLayout() {
    // Now grab the intended top and left
    layoutTop = view.getTop();
    layoutLeft = view.getLeft();

    // And offset it as needed
    applyOffsets();
  }

  public int getLayoutTop() {
    return layoutTop;
  }

  public int getLeftAndRightOffset() {
    return targetLeft;
  }
}
