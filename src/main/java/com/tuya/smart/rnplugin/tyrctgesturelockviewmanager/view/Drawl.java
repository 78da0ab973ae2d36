/*
 * Draws a gesture-lock pattern as the user drags across a set of GesturePoint hit areas, and
 * reports the pattern when the finger lifts. ACTION_DOWN clears the previous pattern, each touch
 * event adds at most one newly hit point to the ordered selection, and ACTION_UP turns that
 * selection into a string of point indexes passed to the GestureCallBack. onDraw joins the
 * selected centres with lines and, while the finger is down, adds a line to the finger. setError
 * recolours the lines and marks each selected point until clearScreen resets everything. setPoints
 * must supply the hit areas before any touch can select a point.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.common.light.GesturePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing layer of the gesture lock: the finger joins the nine points into a pattern, drawn as
 * lines; on release the pattern (the point indexes in order, e.g. "0125") goes to the
 * GestureCallBack. setError shows the pattern as wrong; clearScreen resets it.
 */
public class Drawl extends View {

    /**
     * Told the pattern the user drew.
     */
    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);
    }

    private static final int LINE_COLOR = Color.parseColor("#FFB0B0B0");
    private static final int ERROR_COLOR = Color.parseColor("#FFFF4444");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Points in the order they were hit. Each appears at most once because selectPointAt skips
     * points already selected, and this order becomes the code.
     */
    private final List<GesturePoint> selected = new ArrayList<>();
    /**
     * setPoints turns null into an empty list, so the loop in selectPointAt never sees null.
     */
    private List<GesturePoint> points = new ArrayList<>();
    private GestureCallBack gestureCallBack;
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean error;

    public Drawl(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        paint.setColor(LINE_COLOR);
    }

    public void setPoints(List<GesturePoint> points) {
        // No invalidate here, so nothing is redrawn until the next touch or another call that
        // invalidates.
        this.points = points == null ? new ArrayList<GesturePoint>() : points;
    }

    public void setGestureCallBack(GestureCallBack gestureCallBack) {
        this.gestureCallBack = gestureCallBack;
    }

    /**
     * Shows the drawn pattern as wrong until the next clearScreen or touch.
     */
    public void setError() {
        // Stays true until clearScreen runs, and ACTION_DOWN calls clearScreen, so the next touch
        // clears the error state.
        error = true;
        for (GesturePoint point : selected) {
            point.markError();
        }
        invalidate();
    }

    /**
     * Forgets the drawn pattern and unselects every point.
     */
    public void clearScreen() {
        for (GesturePoint point : selected) {
            point.setSelected(false);
        }
        selected.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starting with clearScreen unselects the old points and resets error, so each new
                // drag begins with an empty selection.
                clearScreen();
                drawing = true;
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    selectPointAt(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    // The code is sent only for ACTION_UP with at least one point; ACTION_CANCEL
                    // just stops drawing and keeps the lines on screen.
                    if (!selected.isEmpty() && gestureCallBack != null && event.getAction() == MotionEvent.ACTION_UP) {
                        gestureCallBack.onGestureCodeInput(buildCode());
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void selectPointAt(float x, float y) {
        for (GesturePoint point : points) {
            // Takes the first unselected point whose rectangle, edges included, contains the
            // touch, then returns, so one event adds at most one point.
            if (!point.isSelected()
                    && x >= point.getLeftX() && x <= point.getRightX()
                    && y >= point.getTopY() && y <= point.getBottomY()) {
                point.setSelected(true);
                selected.add(point);
                return;
            }
        }
    }

    private String buildCode() {
        StringBuilder code = new StringBuilder();
        for (GesturePoint point : selected) {
            // Indexes are appended in hit order: points with indexes 0, 1, 2 and then 5 give
            // "0125".
            code.append(point.getIndex());
        }
        return code.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(error ? ERROR_COLOR : LINE_COLOR);
        // Starting at 1 joins each point to the one before it, so n selected points draw n-1
        // lines.
        for (int i = 1; i < selected.size(); i++) {
            GesturePoint from = selected.get(i - 1);
            GesturePoint to = selected.get(i);
            canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), paint);
        }
        // While the finger is down, a line also runs from the last selected centre to the current
        // touch position.
        if (drawing && !selected.isEmpty()) {
            GesturePoint last = selected.get(selected.size() - 1);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), touchX, touchY, paint);
        }
    }
}
