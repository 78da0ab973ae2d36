// The sweeper map's gesture layer: a drag moves and a pinch scales (up to the maximum scale) every map layer
// added to it, through each layer's matrix; a single tap and a double tap go to its action listener.
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ScaleLayout extends FrameLayout {

    /** A map layer that the gestures move: it takes each change of the map's matrix. */
    public interface MatrixView {
        void postMatrix(Matrix change);
    }

    public interface ActionListener {
        void onDoubleClick();

        void onSingleClick(float x, float y);
    }

    private final List<MatrixView> matrixViews = new ArrayList<>();
    private ActionListener actionListener;
    private float maxScale = Float.MAX_VALUE;
    private float scale = 1f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ScaleLayout(Context context) {
        this(context, null);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (actionListener != null) {
                    actionListener.onSingleClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (actionListener != null) {
                    actionListener.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Matrix change = new Matrix();
                change.postTranslate(-distanceX, -distanceY);
                post(change);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.min(detector.getScaleFactor(), maxScale / scale);
                scale *= factor;
                Matrix change = new Matrix();
                change.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                post(change);
                return true;
            }
        });
    }

    private void post(Matrix change) {
        for (MatrixView view : matrixViews) {
            view.postMatrix(change);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void addMatrixView(MatrixView view) {
        matrixViews.add(view);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** The scale the map starts at (the pinch's maximum counts from it). */
    public void setInitScale(float scale) {
        this.scale = scale;
    }
}
