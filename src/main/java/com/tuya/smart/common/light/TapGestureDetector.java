package com.tuya.smart.common.light;

import android.os.Handler;
import android.view.MotionEvent;

/**
 * Detects taps: the required number of taps with at least the required number of pointers.
 * Each tap has to end within {@link #setInitialDelay(long)} after it started, the next tap has
 * to begin within {@link #setRepeatDelay(long)}, and the pointers must not move beyond the
 * touch slop, otherwise the gesture fails.
 */
public class TapGestureDetector extends BaseGestureDetector<TapGestureDetector> {
  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative one. A slop field equal to it
   * is treated as having no bound, so a slop set to exactly this value is also ignored.
   */
  public static float UNSET_VALUE = Float.MIN_VALUE;
  public int tapCount;
  public float touchSlopX, touchSlopY, touchSlopSquared;
  public float lastX, lastY; // Reference x, y position
  public float offsetX, offsetY; // Movement accumulated before the last pointer change
  public float curX, curY; // Current x, y position
  public long initialDelay, repeatDelay;
  public int requiredTaps, requiredPointers;
  public int maxPointers;
  public Handler handler;
  /**
   * Every timeout, whether before the first tap ends or between taps, fails the gesture when it
   * fires.
   */
  public final Runnable pendingTimeout = new Runnable() {
    @Override public void run() {
      fail();
    }
  };

  /**
   * Defaults: no slop bounds, 500 ms for both delays, and one tap with one pointer.
   */
  public TapGestureDetector() {
    touchSlopX = touchSlopY = touchSlopSquared = UNSET_VALUE;
    initialDelay = repeatDelay = 500;
    requiredTaps = requiredPointers = maxPointers = 1;
    setEnabled(true);
  }

  /**
   * Sets the max time from the start of a tap to its end.
   * By default it's 500 ms.
   */
  public TapGestureDetector setInitialDelay(long initialDelayMs) {
    initialDelay = initialDelayMs;
    return this;
  }

  /**
   * Sets a max delay between taps.
   * By default it's 500 ms.
   */
  public TapGestureDetector setRepeatDelay(long repeatDelayMs) {
    repeatDelay = repeatDelayMs;
    return this;
  }

  /**
   * Sets maximum slop in X coordinate when deciding if the pointer coordinates have
   * moved too far to be considered a tap. By default, it's not bounded.
   */
  public TapGestureDetector setTouchSlopX(float slop) {
    touchSlopX = slop;
    return this;
  }

  /**
   * Sets maximum slop in Y coordinate when deciding if the pointer coordinates have
   * moved too far to be considered a tap. By default, it's not bounded.
   */
  public TapGestureDetector setTouchSlopY(float slop) {
    touchSlopY = slop;
    return this;
  }

  /**
   * Sets maximum combined slop in X and Y coordinate when deciding if the pointer
   * coordinates have moved too far to be considered a tap. By default, it's not bounded.
   */
  public TapGestureDetector setTouchSlopRadius(float radius) {
    touchSlopSquared = radius * radius;
    return this;
  }

  /**
   * Sets number of required taps to recognize that it's a tap.
   */
  public TapGestureDetector setRequiredTaps(int taps) {
    requiredTaps = taps;
    return this;
  }

  /**
   * Sets number of required pointers to recognize that it's a tap.
   */
  public TapGestureDetector setRequiredPointers(int pointers) {
    requiredPointers = pointers;
    return this;
  }

  /**
   * The reference position is reset only in state 0, so movement is measured from where the
   * gesture began.
   */
  @Override public void onTouchEvent(MotionEvent event) {
    final int state = getState();
    final int action = event.getActionMasked();

    if (state == 0) {
      offsetX = offsetY = 0;
      lastX = event.getRawX();
      lastY = event.getRawY();
    }

    // When a pointer goes down or up, fold the movement so far into the offset
    // and continue from the new position
    if (action == MotionEvent.ACTION_POINTER_DOWN ||
        action == MotionEvent.ACTION_POINTER_UP) {
      // The old curX is used here before it is recomputed, so this order must stay. Example: one
      // pointer moves from 100 to 104, adding 4 to the offset. A second pointer then lands at 200,
      // the average jumps to 152, and lastX becomes 152, so dx stays 4 instead of 52.
      offsetX += curX - lastX;
      offsetY += curY - lastY;
      curX = MotionEventUtils.averageX(event, true);
      curY = MotionEventUtils.averageY(event, true);
      lastX = curX;
      lastY = curY;
    } else {
      curX = MotionEventUtils.averageX(event, true);
      curY = MotionEventUtils.averageY(event, true);
    }

    // keep track of maximum number of pointers ever down
    if (maxPointers < event.getPointerCount()) {
      maxPointers = event.getPointerCount();
    }

    if (isMovedBeyondSlop()) {
      fail();
    } else if (state == 0){
      if (action == MotionEvent.ACTION_DOWN) {
        begin();
      }
      // The timeout is armed on any event in state 0, not only on ACTION_DOWN.
      scheduleTimeout();
    } else if (state == 2){
      if (action == MotionEvent.ACTION_UP) {
        onTapUp();
      } else if (action == MotionEvent.ACTION_DOWN) {
        // A new finger landing in state 2 restarts the initialDelay window for this tap.
        scheduleTimeout();
      }
    }
  }

  @Override public void onCancel() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * This clears the tap count and pointer maximum and drops any pending timeout.
   */
  @Override public void reset() {
    tapCount = 0;
    maxPointers = 0;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Given points coordinates and touch slops, determines if the touch has
   * moved far enough to be considered a slop/scroll.
   */
  public final boolean isMovedBeyondSlop() {
    // The offset keeps pointer changes from counting as movement. Each bound applies only when
    // set. Example: with radius 10 (squared 100), dx 6 and dy 9 give 117, which is beyond the
    // slop.
    final float dx = curX - lastX + offsetX;
    if (this.touchSlopX != UNSET_VALUE && Math.abs(dx) > this.touchSlopX) {
      return true;
    } else {
      final float dy = curY - lastY + offsetY;
      if (this.touchSlopY != UNSET_VALUE && Math.abs(dy) > this.touchSlopY) {
        return true;
      } else {
        return touchSlopSquared != UNSET_VALUE &&  (dx * dx + dy * dy) > touchSlopSquared;
      }
    }
  }

  /**
   * removeCallbacksAndMessages(null) clears everything on this handler, so at most one timeout is
   * ever pending.
   */
  public final void onTapUp() {
    // in any case, stop timeout
    if (handler == null) {
      // new Handler() binds to the calling thread's Looper, so timeouts run fail() on that thread.
      handler = new Handler();
    } else {
      handler.removeCallbacksAndMessages(null);
    }

    tapCount++;
    // Recognition needs the tap count to equal requiredTaps exactly. Otherwise the next tap must
    // start within repeatDelay.
    if (tapCount == requiredTaps && maxPointers >= requiredPointers) {
      recognize();
      end();
    } else {
      handler.postDelayed(pendingTimeout, repeatDelay);
    }
  }

  public final void scheduleTimeout() {
    if (handler == null) {
      handler = new Handler();
    } else {
      handler.removeCallbacksAndMessages(null);
    }
    handler.postDelayed(pendingTimeout, initialDelay);
  }
}
