/*
 * Wraps the gesture grid in a square frame and builds it lazily on the first measure, adding the
 * grid's Drawl first and the ContentView after it. A gesture callback may be set before or after
 * that first measure, because it is stored here and also passed on whenever the grid exists.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GesturePasswordView extends FrameLayout {
    public GesturePasswordView(@NonNull Context context) {
        super(context);
    }

    public GesturePasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays null until the first onMeasure.
     */
    public ContentView content;

    public ContentView getContent() {
        return content;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content == null) {
            content = new ContentView(getContext());
            // getDrawl creates the Drawl, which ContentView.setGestureCallBack needs. The Drawl is
            // added first, so FrameLayout draws the ContentView above it.
            addView(content.getDrawl());
            addView(content);
            content.setGestureCallBack(mCallBack);
        }
        if (content != null) {
            content.measure(widthMeasureSpec, widthMeasureSpec);
        }
        // The height spec is ignored, so the frame is square, with each side equal to the width
        // spec's size.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /**
     * Kept so that a callback set before the first measure still reaches the grid when it is
     * created.
     */
    public Drawl.GestureCallBack mCallBack;

    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        mCallBack = gestureCallBack;
        if (content != null) {
            content.setGestureCallBack(mCallBack);
        }
    }


}
