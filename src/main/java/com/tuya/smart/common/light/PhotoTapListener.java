/* Tap listener of a picture page (PicsAdapter): a single tap is the picture view's click. */
package com.tuya.smart.common.light;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class PhotoTapListener extends GestureDetector.SimpleOnGestureListener {

    private final View view;

    public PhotoTapListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return view.performClick();
    }
}
