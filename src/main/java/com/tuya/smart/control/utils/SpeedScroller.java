/*
 * A Scroller that ignores any duration callers pass and runs every startScroll over mDuration
 * milliseconds (1500 by default), so a pager using it slides at a fixed pace. Calling setmDuration
 * affects only scrolls started afterwards.
 */
package com.tuya.smart.control.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
      public int mDuration = 1500;

     public SpeedScroller(Context context) {
              super(context);
         }

     public int getmDuration() {
        return mDuration;
    }

     public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

     public SpeedScroller(Context context, Interpolator interpolator) {

              super(context, interpolator);
         }


     @Override
     public void startScroll(int startX, int startY, int dx, int dy, int duration) {

              super.startScroll(startX, startY, dx, dy, mDuration);
         }


     @Override
     public void startScroll(int startX, int startY, int dx, int dy) {

              super.startScroll(startX, startY, dx, dy, mDuration);
         }
}
