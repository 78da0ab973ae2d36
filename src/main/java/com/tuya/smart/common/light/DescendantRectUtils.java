/*
 * Maps a rectangle from a descendant view's own coordinates into the coordinates of an ancestor
 * ViewGroup. It accounts for the left/top offset, scroll and transform matrix of every view in
 * between. calculateRect builds the combined matrix through prepareMatrix and maps the rectangle
 * with it. It reuses one Matrix and one RectF per thread, so repeated calls allocate nothing after
 * the first.
 */
package com.tuya.smart.common.light;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DescendantRectUtils {

    public static final ThreadLocal<Matrix> MATRIX = new ThreadLocal<>();
    public static final ThreadLocal<RectF> RECT_F = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        calculateRect(parent, descendant, out);
    }

    public static void calculateRect(ViewGroup parent, View view, Rect out) {
        Matrix matrix = MATRIX.get();
        if (matrix == null) {
            matrix = new Matrix();
            MATRIX.set(matrix);
        } else {
            // prepareMatrix only concatenates onto the matrix it is given, so without this reset
            // the transform from the previous call on this thread would compound with the new one.
            matrix.reset();
        }

        prepareMatrix(parent, view, matrix);

        RectF rectF = RECT_F.get();
        if (rectF == null) {
            rectF = new RectF();
            RECT_F.set(rectF);
        }

        rectF.set(out);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest pixel, e.g. 10.6
        // becomes 11. For negative values the cast truncates toward zero, so -0.7 becomes -0.2 and
        // then 0.
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void prepareMatrix(ViewParent parent, View view, Matrix matrix) {
        ViewParent parentView = view.getParent();
        // The recursion climbs to the view just below parent first, so outer offsets are applied
        // before inner ones. Parent's own position is never added. If parent is not an ancestor,
        // the climb continues until the view's parent is not a View.
        if (parentView instanceof View && parentView != parent) {
            View vp = (View) parentView;
            prepareMatrix(parent, vp, matrix);
            // A child's left/top is measured in its parent's scrolled content, so the parent's
            // scroll is subtracted to get visible coordinates.
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());

        Matrix vM = view.getMatrix();
        if (!vM.isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
