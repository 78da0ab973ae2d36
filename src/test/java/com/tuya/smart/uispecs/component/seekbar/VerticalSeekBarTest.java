/*
 * Drives VerticalSeekBar with synthetic touches on a bar laid out 200 pixels tall with a maximum
 * of 100. It checks that the touch height maps to progress and that each lift passes the final
 * value to the up listener.
 */
package com.tuya.smart.uispecs.component.seekbar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U1: the lighting scene's upright brightness bar: the finger's height is the value, the top the maximum, never below 1. */
@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    @Test
    public void touchHeightSetsTheProgressAndTheLiftReportsIt() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        bar.setMax(100);
        // Layout alone, without measure, gives the bar its 200-pixel height for the touch mapping.
        bar.layout(0, 0, 40, 200);
        List<Integer> lifted = new ArrayList<>();
        bar.setUpListener(lifted::add);

        // y 100 is halfway down the 200-pixel bar: (200 - 100) / 200 * 100 = 50. The move does not
        // reach the up listener, since lifted ends up holding only the two values from the ups.
        touch(bar, MotionEvent.ACTION_MOVE, 100);
        assertEquals(50, bar.getProgress());
        touch(bar, MotionEvent.ACTION_UP, 50);
        // y 50 gives (200 - 50) / 200 * 100 = 75, which the lift reports.
        assertEquals(75, bar.getProgress());
        touch(bar, MotionEvent.ACTION_UP, 260);
        // y 260 lies below the bar and would map to a negative value, yet the progress stops at 1,
        // not 0.
        assertEquals(1, bar.getProgress());
        assertEquals(List.of(75, 1), lifted);
    }

    private static void touch(VerticalSeekBar bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        bar.onTouchEvent(event);
        // The event has been handled, so it goes back to MotionEvent's pool.
        event.recycle();
    }
}
