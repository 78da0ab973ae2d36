/*
 * Tracks a finger across a grid of GesturePoint cells and turns the path into a code string. A
 * touch down clears the last gesture, and each down or move adds a newly entered cell to the
 * selection. Lifting or cancelling sends the selected indexes, in order, to the callback. onDraw
 * joins the selected centres and, while the finger is down, draws a line from the last one to the
 * finger. This view sets the selected and error state of the GesturePoint objects it is given, so
 * that state is shared with the list's owner.
 */
package com.tuya.smart.personal_gesture_password.view;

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
 * Transparent view over the 3x3 gesture grid that follows the finger: a point is selected when the
 * finger enters its cell, lines join the selected points, and on release the code (the point
 * indexes in order, e.g. "1523") goes to the callback.
 */
public class Drawl extends View {

    /** Receives the gesture code when the finger is lifted. */
    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);
    }

    /**
     * Searched in list order; the first cell that contains the finger wins.
     */
    private final List<GesturePoint> points;
    private final GestureCallBack callBack;
    /**
     * Selected points in the order they were entered; a point appears at most once.
     */
    private final List<GesturePoint> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no finger is down, and onDraw then leaves out the trailing line.
     */
    private float touchX = -1;
    private float touchY = -1;

    public Drawl(Context context, List<GesturePoint> points, GestureCallBack callBack) {
        super(context);
        this.points = points;
        this.callBack = callBack;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
        paint.setColor(Color.GRAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearScreen();
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event.getX(), event.getY());
                return true;
            // Cancel submits like a lift. Selecting the points with indexes 1, 5, 2, 3 sends
            // "1523"; with nothing selected, no callback is made.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = -1;
                touchY = -1;
                invalidate();
                if (!selected.isEmpty() && callBack != null) {
                    StringBuilder code = new StringBuilder();
                    for (GesturePoint p : selected) {
                        code.append(p.getIndex());
                    }
                    callBack.onGestureCodeInput(code.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void track(float x, float y) {
        touchX = x;
        touchY = y;
        GesturePoint hit = pointAt((int) x, (int) y);
        // Re-entering an already selected cell adds nothing, so the path 1 → 2 → 1 gives "12".
        if (hit != null && !selected.contains(hit)) {
            hit.setSelected(true);
            selected.add(hit);
        }
        invalidate();
    }

    private GesturePoint pointAt(int x, int y) {
        for (GesturePoint p : points) {
            // Left and top edges count and right and bottom edges do not, so a touch exactly on an
            // edge shared by two cells matches only the cell to its right or below.
            if (x >= p.getLeftX() && x < p.getRightX() && y >= p.getTopY() && y < p.getBottomY()) {
                return p;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 1 joins each point to the one before it; a single selected point draws no
        // line.
        for (int i = 1; i < selected.size(); i++) {
            GesturePoint a = selected.get(i - 1);
            GesturePoint b = selected.get(i);
            canvas.drawLine(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY(), paint);
        }
        if (!selected.isEmpty() && touchX >= 0) {
            GesturePoint last = selected.get(selected.size() - 1);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), touchX, touchY, paint);
        }
    }

    /** Unselects every point and removes the lines. */
    public void clearScreen() {
        for (GesturePoint p : selected) {
            p.setSelected(false);
        }
        selected.clear();
        paint.setColor(Color.GRAY);
        invalidate();
    }

    /** Marks the entered gesture as wrong: its points and lines turn to the error look. */
    public void setError() {
        for (GesturePoint p : selected) {
            p.markError();
        }
        paint.setColor(Color.RED);
        invalidate();
    }
}
