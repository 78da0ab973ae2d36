/*
 * Gesture callback forwarder whose target can be swapped at runtime. Each overridden callback
 * passes its event and arguments straight to the current delegate and returns that delegate's
 * result. The constructor installs a plain SimpleOnGestureListener, so calls made before
 * setDelegate return that default listener's answers instead of failing.
 */
package com.tuya.smart.common.light;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可以动态切换GestrueListener实现监听
 */
public class DelegatingGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The field is public and mutable, so callers can also reassign it directly. Reads and writes
     * are not synchronized.
     */
    public GestureDetector.SimpleOnGestureListener delegate;

    public DelegatingGestureListener() {
        delegate = new GestureDetector.SimpleOnGestureListener();
    }

    /**
     * Null is accepted here, but every forwarded callback after that would throw
     * NullPointerException.
     */
    public void setDelegate(GestureDetector.SimpleOnGestureListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return delegate.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return delegate.onDoubleTap(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return delegate.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return delegate.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        delegate.onShowPress(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        delegate.onLongPress(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return delegate.onDown(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return delegate.onDoubleTapEvent(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return delegate.onSingleTapUp(e);
    }
}
