/*
 * Turns pointer positions from one MotionEvent into screen coordinates, either averaged over the
 * pointers or taken from a single pointer. During ACTION_POINTER_UP the pointer that is lifting is
 * left out, so the result already matches the touch that remains.
 */
package com.tuya.smart.common.light;

import android.view.MotionEvent;

public class MotionEventUtils {
    public static float averageX(MotionEvent e, boolean includeAll) {
        // The gap between raw and local coordinates of the first pointer is the view's screen
        // offset, and it is added to each pointer's local coordinate.
        float diff = e.getRawX() - e.getX();
        int exceptIndex = -1;
        if (e.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            exceptIndex = e.getActionIndex();
        }

        if (includeAll) {
            float sumX = 0;
            int count = 0;
            for (int i = 0, size = e.getPointerCount(); i < size; i++) {
                if (i == exceptIndex) {
                    continue;
                }
                sumX += e.getX(i) + diff;
                count++;
            }
            // Example: pointers at local x 100 and 300 with an offset of 50, while pointer 1
            // lifts, give 150 / 1 = 150.
            return sumX / count;
        } else {
            // Takes the highest pointer index and steps down one when that pointer is the one
            // lifting.
            int index = e.getPointerCount() - 1;
            if (index == exceptIndex) {
                index--;
            }
            return e.getX(index) + diff;
        }
    }

    public static float averageY(MotionEvent e, boolean includeAll) {
        float diff = e.getRawY() - e.getY();
        int exceptIndex = -1;
        if (e.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            exceptIndex = e.getActionIndex();
        }

        if (includeAll) {
            float sumY = 0;
            int count = 0;
            for (int i = 0, size = e.getPointerCount(); i < size; i++) {
                if (i == exceptIndex) {
                    continue;
                }
                sumY += e.getY(i) + diff;
                count++;
            }
            return sumY / count;
        } else {
            int index = e.getPointerCount() - 1;
            if (index == exceptIndex) {
                index--;
            }
            return e.getY(index) + diff;
        }
    }
}
