/* Drawee view of the picture pager (PicsAdapter), a plain one: shows a picture at its scale type (no zoom) and passes
 * its taps to a tap listener; as it never zooms, the parent pager may always take a swipe. */
package com.tuya.smart.video.weiget.draweeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeViewSupport extends SimpleDraweeView {

    private final GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener tapListener;

    public ZoomableDraweeViewSupport(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return tapListener != null && tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return tapListener != null && tapListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onLongPress(e);
                }
            }
        });
    }

    /** Whether the parent may take touches while zoomed in; this view is never zoomed in. */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
