/*
 * Feeds fling gestures to a LoopView. Only the vertical velocity is passed to scrollBy, and true
 * is returned, so every fling counts as consumed.
 */
package com.tuya.smart.common.light;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tuya.smart.homearmed.base.widget.loopview.LoopView;

public final class LoopViewFlingListener extends GestureDetector.SimpleOnGestureListener {

  public final LoopView loopView;



  public LoopViewFlingListener(LoopView loopView) {

    this.loopView = loopView;

  }



  @Override

  public final boolean onFling(MotionEvent downEvent,

                               MotionEvent moveEvent, float velocityX, float velocityY) {

    loopView.scrollBy(velocityY);

    return true;

  }

}
