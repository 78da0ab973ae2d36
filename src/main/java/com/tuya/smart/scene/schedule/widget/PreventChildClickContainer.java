/*
 * FrameLayout that takes every touch for itself, so none of its children ever receives touch
 * events or clicks.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreventChildClickContainer extends FrameLayout {
    public PreventChildClickContainer(@NonNull Context context) {
        this(context, null);
    }

    public PreventChildClickContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreventChildClickContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Intercepting from the first ACTION_DOWN sends the whole gesture to this container's own
     * onTouchEvent, and children are never given any part of it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
