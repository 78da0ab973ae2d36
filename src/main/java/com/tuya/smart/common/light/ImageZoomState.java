package com.tuya.smart.common.light;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Holds the zoom and pan state for one image view. baseMatrix is the current transform, and the
 * setters re-clamp it through update() so scale and translation stay inside the current limits.
 */
public class ImageZoomState {
    public final Matrix baseMatrix = new Matrix();
    /**
     * Scratch buffer that update() fills and overwrites on every call; its contents are only
     * meaningful right after that call.
     */
    public final float[] matrixValues = new float[9];
    /**
     * A reusable value buffer, used when resetting a matrix.
     */
    public float[] resetValues = new float[9];
    /**
     * The maximum zoom ratio in the x direction.
     */
    public float x_max_zoom = Float.MAX_VALUE;
    /**
     * The minimum zoom ratio in the x direction.
     */
    public float x_min_zoom = 1f;
    /**
     * The maximum zoom ratio in the y direction.
     */
    public float y_max_zoom = Float.MAX_VALUE;
    /**
     * The minimum zoom ratio in the y direction.
     */
    public float y_min_zoom = 1f;
    /**
     * The current scaling factor for the X dimension.
     */
    public float x_scale = 1f;
    /**
     * The current scaling factor for the Y dimension.
     */
    public float y_scale = 1f;
    /**
     * The current translation for the X dimension.
     */
    public float translation_x;
    /**
     * The current translation for the Y dimension.
     */
    public float translation_y;
    /**
     * How far the translation may run past the content edge on each axis. It is stored after
     * Utils.convertDpToPixel, and 0 pins the content to its edges.
     */
    public float overran_x;
    public float overran_y;
    /**
     * A reusable {@link android.graphics.RectF} instance, used to avoid unnecessary allocations.
     */
    public RectF bounds = new RectF();
    /**
     * Stay 0 until setViewSize() runs; hasViewSize() reports false while either one is not above
     * 0.
     */
    public float viewWidth = 0;
    public float viewHeight = 0;
    /**
     * A reusable matrix used by {@link #translateView(float[], View)}
     * to avoid unnecessary allocations.
     */
    public Matrix scratchMatrix = new Matrix();

    /**
     * Sets the minimum and maximum zoom ratio in the X direction.
     */
    public void setMinAndMaxScaleX(float min, float max) {
        // Only exactly 0 means no upper limit. A min below 1 is raised to 1, so zooming out never
        // goes under the unscaled size.
        if (max == 0) max = Float.MAX_VALUE;
        if (min < 1) min = 1;
        this.x_min_zoom = min;
        this.x_max_zoom = max;
        // Re-clamps at once so the stored scale already respects the new limits.
        update(baseMatrix, bounds);
    }

    /**
     * Sets the minimum and maximum zoom ratio in the Y direction.
     */
    public void setMinAndMaxScaleY(float min, float max) {
        // Same rules as the X variant: 0 means unlimited, and min is floored at 1.
        if (max == 0) max = Float.MAX_VALUE;
        if (min < 1) min = 1;
        this.y_min_zoom = min;
        this.y_max_zoom = max;
        update(baseMatrix, bounds);
    }

    /**
     * Applies the given <code>matrix</code> to the {@link ImageZoomState#baseMatrix},
     * constrains it and copies the result back into <code>matrix</code>.
     *
     * @param matrix     the matrix to apply; receives the constrained result.
     * @param view       the view to redraw.
     * @param invalidate <code>true</code> to invalidate the <code>view</code>
     * @return the transformed matrix.
     */
    public Matrix applyMatrixToView(Matrix matrix, View view, boolean invalidate) {
        // baseMatrix is overwritten here, so the caller's matrix becomes the new state after
        // clamping.
        baseMatrix.set(matrix);
        update(baseMatrix, bounds);
        if (invalidate) view.invalidate();
        matrix.set(baseMatrix);
        return matrix;
    }

    /**
     * Updates the zoom in the x and y directions.
     * This method gets the current scale from the <code>matrix</code> and clamps it
     * using {@link ImageZoomState#x_min_zoom}, {@link ImageZoomState#x_max_zoom} and
     * {@link ImageZoomState#y_min_zoom}, {@link ImageZoomState#y_max_zoom}.
     * The translation is then constrained using {@link ImageZoomState#overran_x},
     * {@link ImageZoomState#overran_y} and the size of <code>content</code>.
     * The clamped values are stored and written back into the <code>matrix</code>.
     */
    public void update(Matrix matrix, RectF content) {
        // Adjust scale
        matrix.getValues(matrixValues);
        float current_translation_x = matrixValues[Matrix.MTRANS_X];
        float current_x_scale = matrixValues[Matrix.MSCALE_X];
        float current_translation_y = matrixValues[Matrix.MTRANS_Y];
        float current_y_scale = matrixValues[Matrix.MSCALE_Y];
        // Scale is clamped before translation because the translation limits below depend on the
        // clamped scale.
        x_scale = Math.min(Math.max(x_min_zoom, current_x_scale), x_max_zoom);
        y_scale = Math.min(Math.max(y_min_zoom, current_y_scale), y_max_zoom);

        // Constrain to bounds
        float x_width = 0, y_height = 0;
        // With no content rect, the width and height count as 0 and the translation is limited to
        // plus or minus overran on each axis.
        if (content != null) {
            x_width = content.width();
            y_height = content.height();
        }
        // For example, width 100, scale 2 and overran_x 10 limit translation_x to the range -110
        // to 10.
        translation_x = Math.min(Math.max(current_translation_x, -x_width * (x_scale - 1) - overran_x), overran_x);
        // For example, height 200, scale 1.5 and overran_y 5 limit translation_y to the range -5
        // to 105.
        translation_y = Math.max(Math.min(current_translation_y, y_height * (y_scale - 1) + overran_y), -overran_y);

        matrixValues[Matrix.MTRANS_X] = translation_x;
        matrixValues[Matrix.MSCALE_X] = x_scale;
        matrixValues[Matrix.MTRANS_Y] = translation_y;
        matrixValues[Matrix.MSCALE_Y] = y_scale;

        // Only translation and scale are replaced; the skew and perspective entries read from the
        // matrix are written back unchanged.
        matrix.setValues(matrixValues);
    }

    /**
     * Resets the minimum zoom ratios and sets the <code>matrix</code> to the base matrix
     * without translation and with a scale of 1.
     *
     * @param matrix the matrix to reset.
     */
    public void resetTransform(Matrix matrix) {
        // Only the minimums are reset; the maximum zoom limits are kept.
        x_min_zoom = 1;
        y_min_zoom = 1;
        // reset the matrix
        matrix.set(baseMatrix);
        for (int i = 0; i < 9; i++) resetValues[i] = 0;
        matrix.getValues(resetValues);
        matrixValues_reset:
        {
            resetValues[Matrix.MTRANS_X] = 0;
            resetValues[Matrix.MTRANS_Y] = 0;
            resetValues[Matrix.MSCALE_X] = 1;
            resetValues[Matrix.MSCALE_Y] = 1;
        }
        // Skew and perspective entries copied from baseMatrix survive; only translation goes to 0
        // and scale goes to 1.
        matrix.setValues(resetValues);
    }

    /**
     * Returns an absolute matrix for scaling to (x, y)
     *
     * @param x      the x coordinate in the view coordinate system.
     * @param y      the y coordinate in the view coordinate system.
     * @param matrix the matrix to reset.
     */
    public void getAbsoluteScaleMatrix(float x, float y, Matrix matrix) {
        // reset the matrix
        matrix.reset();
        matrix.set(baseMatrix);
        // setScale replaces every entry, so the result is a pure scale of (x, y) with no
        // translation.
        matrix.setScale(x, y);
    }

    /**
     * Returns an absolute matrix for to translate to (x, y)
     *
     * @param values the absolute values in the image coordinate system.
     * @param matrix the matrix to reset.
     */
    public void getTranslateMatrix(float[] values, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        // Moves the point (values[0], values[1]) onto the bounds' top-left corner. With left 20
        // and values[0] 120, the shift is -100.
        matrix.postTranslate(-(values[0] - getLeft()), -(values[1] - getTop()));
    }

    /**
     * Returns an absolute matrix for current scale * the given scale
     *
     * @param x      the x coordinate in the view coordinate system.
     * @param y      the y coordinate in the view coordinate system.
     * @param matrix the matrix to reset.
     */
    public void getRelativeScaleMatrix(float x, float y, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        // The scale is applied after the base transform, around the origin (0, 0).
        matrix.postScale(x, y);
    }

    /**
     * Returns the base matrix scaled by the given factors around the pivot (pivotX, pivotY)
     *
     * @param scaleX the scale factor in the x direction.
     * @param scaleY the scale factor in the y direction.
     * @param pivotX the x coordinate of the pivot.
     * @param pivotY the y coordinate of the pivot.
     * @param matrix the matrix to reset.
     */
    public void getPivotScaleMatrix(float scaleX, float scaleY, float pivotX, float pivotY, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        matrix.postScale(scaleX, scaleY, pivotX, pivotY);
    }

    /**
     * Returns the base matrix with a unity scale applied
     *
     * @param matrix the matrix to reset.
     */
    public void getIdentityScaleMatrix(Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        // Scaling by 1 leaves the matrix unchanged, so the result equals baseMatrix.
        matrix.postScale(1, 1, 0, 0);
    }

    /**
     * Returns the base matrix zoomed in by 1.4 around (x, y)
     *
     * @param matrix the matrix to reset.
     */
    public void getZoomInMatrix(float x, float y, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        // Zooming in by 1.4 and then out by 0.7 leaves 0.98 of the original scale, not 1.
        matrix.postScale(1.4f, 1.4f, x, y);
    }

    /**
     * Returns the base matrix zoomed out by 0.7 around (x, y)
     *
     * @param matrix the matrix to reset.
     */
    public void getZoomOutMatrix(float x, float y, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        matrix.postScale(0.7f, 0.7f, x, y);
    }

    /**
     * Determines whether this image is zoomed-in in the X direction.
     *
     * @return <code>true</code> if the image is zoomed-in; <code>false</code> otherwise.
     */
    public boolean isZoomedInX() {
        // Strictly greater, so a scale equal to the minimum does not count as zoomed in.
        return x_scale > x_min_zoom;
    }

    /**
     * Determines whether this image is zoomed-in in the y direction.
     *
     * @return <code>true</code> is the image is zoomed-in; <code>false</code> otherwise.
     */
    public boolean isZoomedInY() {
        return y_scale > y_min_zoom;
    }

    /**
     * Determines whether this image is at the minimum zoom ratio in the X direction.
     *
     * @return <code>true</code> if the image is not zoomed-in; <code>false</code> otherwise.
     */
    public boolean isAtMinScaleX() {
        // Also false when the minimum has been raised above 1, even if the scale sits exactly at
        // that minimum.
        return !(x_scale > x_min_zoom) && !(x_min_zoom > 1);
    }

    /**
     * Determines whether this image is at the minimum zoom ratio in the Y direction.
     *
     * @return <code>true</code> if the image is not zoomed-in; <code>false</code> otherwise.
     */
    public boolean isAtMinScaleY() {
        return !(y_scale > y_min_zoom) && !(y_min_zoom > 1);
    }

    /**
     * Determines whether this image is at the minimum zoom ratio.
     *
     * @return <code>true</code> if the image is not zoomed-in; <code>false</code> otherwise.
     */
    public boolean isAtMinScale() {
        return isAtMinScaleX() && isAtMinScaleY();
    }

    /**
     * Determines whether this image is below the maximum zoom ratio in the X direction.
     *
     * @return <code>true</code> if the image is below maximum zoom; <code>false</code> otherwise.
     */
    public boolean isBelowMaxScaleX() {
        return x_scale < x_max_zoom;
    }

    /**
     * Determines whether this image is below the maximum zoom ratio in the Y direction.
     *
     * @return <code>true</code> if the image is below maximum zoom; <code>false</code> otherwise.
     */
    public boolean isBelowMaxScaleY() {
        return y_scale < y_max_zoom;
    }

    /**
     * Determines whether this image is constrained at all edges
     *
     * @return <code>true</code> if all edges of the image are constrained; <code>false</code> otherwise.
     */
    public boolean isWithinBounds(float x, float y) {
        return isWithinHorizontalBounds(x) && isWithinVerticalBounds(y);
    }

    /**
     * Determines whether this image is constrained at the left and right edges.
     *
     * @return <code>true</code> if the left and right edges of the image are constrained; <code>false</code> otherwise.
     */
    public boolean isWithinHorizontalBounds(float x) {
        return isWithinLeftEdge(x) && isWithinRightEdge(x);
    }

    /**
     * Determines whether this image is constrained at the top and bottom edges.
     *
     * @return <code>true</code> if the top and bottom edges of the image are constrained; <code>false</code> otherwise.
     */
    public boolean isWithinVerticalBounds(float y) {
        return isWithinTopEdge(y) && isWithinBottomEdge(y);
    }

    /**
     * Determines whether this image is constrained at the left edge.
     *
     * @return <code>true</code> if the left edge of the image is constrained; <code>false</code> otherwise.
     */
    public boolean isWithinLeftEdge(float x) {
        // Allows 1 pixel of slack on the left edge.
        return bounds.left <= x + 1;
    }

    /**
     * Determines whether this image is constrained at the top edge.
     *
     * @return <code>true</code> if the top edge of the image are constrained; <code>false</code> otherwise.
     */
    public boolean isWithinTopEdge(float y) {
        return bounds.top <= y;
    }

    /**
     * Determines whether this image is constrained at the right edge.
     *
     * @return <code>true</code> if the right edge of the image is constrained; <code>false</code> otherwise.
     */
    public boolean isWithinRightEdge(float x) {
        // x is truncated toward zero to two decimals before the 1 pixel slack is applied. For
        // example, 300.987 becomes 300.98, so right must be at least 299.98.
        return bounds.right >= (int) (x * 100) / 100.0f - 1;
    }

    /**
     * Determines whether this image is constrained at the bottom edge.
     *
     * @return <code>true</code> if the bottom edge of the image is constrained; <code>false</code> otherwise.
     */
    public boolean isWithinBottomEdge(float y) {
        // Truncates to two decimals like the right edge check, but with no pixel slack.
        return bounds.bottom >= (int) (y * 100) / 100.0f;
    }

    /**
     * Returns the smaller dimension of this image.
     *
     * @return the smaller dimension lengthwise in the bounds of the image view
     */
    public float getMinimumDimension() {
        return Math.min(bounds.width(), bounds.height());
    }

    /**
     * Returns the left edge of this image.
     *
     * @return the left edge of this image.
     */
    public float getLeft() {
        return bounds.left;
    }

    /**
     * Returns the top edge of this image.
     *
     * @return the top edge of this image.
     */
    public float getTop() {
        return bounds.top;
    }

    /**
     * Returns the bottom edge of this image.
     *
     * @return the bottom edge of this image.
     */
    public float getBottom() {
        return bounds.bottom;
    }

    /**
     * Returns the right edge of this image.
     *
     * @return the right edge of this image.
     */
    public float getRight() {
        return bounds.right;
    }

    /**
     * Returns the center point of this image.
     *
     * @return the center of the image
     */
    public ChartPoint getCenter() {
        return ChartPoint.getInstance(bounds.centerX(), bounds.centerY());
    }

    /**
     * Returns the base matrix for transformations
     *
     * @return the base matrix.
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Returns the X scale used by the current matrix
     *
     * @return the x scaling amount
     */
    public float getScaleX() {
        return x_scale;
    }

    /**
     * Returns the Y scale used by the current matrix
     *
     * @return the y scaling amount
     */
    public float getScaleY() {
        return y_scale;
    }

    /**
     * Returns the top offset for this image.
     *
     * @return the top offset, or top edge of the image
     */
    public float getTopOffset() {
        return bounds.top;
    }

    /**
     * Returns the left offset for this image.
     *
     * @return the left offset, or left edge of the image
     */
    public float getLeftOffset() {
        return bounds.left;
    }

    /**
     * Returns the right margin from the view bounds edge to the image's right edge.
     *
     * @return the right margin
     */
    public float getRightMargin() {
        return viewWidth - bounds.right;
    }

    /**
     * Returns the bottom margin from the view bounds edge to the image's bottom edge.
     *
     * @return the bottom margin
     */
    public float getBottomMargin() {
        return viewHeight - bounds.bottom;
    }

    /**
     * Returns the width of the view.
     *
     * @return the view's width
     */
    public float getViewWidth() {
        return viewWidth;
    }

    /**
     * Returns the height of the view.
     *
     * @return the view's height
     */
    public float getViewHeight() {
        return viewHeight;
    }

    /**
     * Returns the width of the image.
     *
     * @return the image width
     */
    public float getBoundsWidth() {
        return bounds.width();
    }

    /**
     * Returns the height of the image.
     *
     * @return the image height
     */
    public float getBoundsHeight() {
        return bounds.height();
    }

    /**
     * Set the horizontal overran distance
     *
     * @param overran_x the new overran distance
     */
    public void setOverranX(float overran_x) {
        // Does not call update(), so the new limit only takes effect on the next clamp.
        this.overran_x = Utils.convertDpToPixel(overran_x);
    }

    /**
     * Set the vertical overran distance
     *
     * @param overran_y the new overran distance
     */
    public void setOverranY(float overran_y) {
        this.overran_y = Utils.convertDpToPixel(overran_y);
    }

    /**
     * Checks whether there is neither horizontal nor vertical overran
     *
     * @return <code>true</code> if the image overrans in no direction
     */
    public boolean hasNoOverran() {
        // Negative values count as no overran.
        return overran_x <= 0 && overran_y <= 0;
    }

    /**
     * Sets the size of this view.
     *
     * @param view_width  the new view width
     * @param view_height the new view height
     */
    public void setViewSize(float view_width, float view_height) {
        // The current insets are read before the size changes so they are kept. For example, width
        // 400 with right at 380 gives a margin of 20, and a new width of 600 puts right at 580.
        float left = getLeft();
        float top = getTopOffset();
        float right = getRightMargin();
        float bottom = getBottomMargin();
        this.viewHeight = view_height;
        this.viewWidth = view_width;
        updateBounds(left, top, right, bottom);
    }

    /**
     * Checks whether the view bounds are initialized yet.
     *
     * @return <code>true</code> if the view has dimensions
     */
    public boolean hasViewSize() {
        return viewHeight > 0 && viewWidth > 0;
    }

    /**
     * Updates the bounds by the given margins.
     *
     * @param left   the left margin
     * @param top    the top margin
     * @param right  the right margin
     * @param bottom the bottom margin
     */
    public void updateBounds(float left, float top, float right, float bottom) {
        // The arguments are insets from the view edges, not coordinates.
        bounds.set(left, top, viewWidth - right, viewHeight - bottom);
    }

    /**
     * Sets the minimum scale in the X direction.
     */
    public void setMinScaleX(float min) {
        // Floored at 1 like setMinAndMaxScaleX, and re-clamped at once.
        if (min < 1) min = 1;
        this.x_min_zoom = min;
        update(baseMatrix, bounds);
    }

    /**
     * Sets the minimum scale in the Y direction.
     */
    public void setMinScaleY(float min) {
        if (min < 1) min = 1;
        this.y_min_zoom = min;
        update(baseMatrix, bounds);
    }

    /**
     * Sets the maximum scale in the X direction.
     */
    public void setMaxScaleX(float max) {
        // Only exactly 0 means no limit.
        if (max == 0) max = Float.MAX_VALUE;
        this.x_max_zoom = max;
        update(baseMatrix, bounds);
    }

    /**
     * Sets the maximum scale in the Y direction.
     */
    public void setMaxScaleY(float max) {
        if (max == 0) max = Float.MAX_VALUE;
        this.y_max_zoom = max;
        update(baseMatrix, bounds);
    }

    /**
     * Returns the bounds of this zoom state.
     *
     * @return the bounds.
     */
    public RectF getBounds() {
        return bounds;
    }

    /**
     * Translates the view given the two points provided.
     *
     * @param next the new position
     * @param view the view that contains the image
     */
    public void translateView(float next[], View view) {

        // reset the matrix
        scratchMatrix.reset();
        scratchMatrix.set(baseMatrix);

        // Same shift as getTranslateMatrix; the result is then clamped, stored in baseMatrix and
        // the view is invalidated.
        scratchMatrix.postTranslate(-(next[0] - getLeft()), -(next[1] - getTop()));

        // apply the matrix
        applyMatrixToView(scratchMatrix, view, true);

    }
}
