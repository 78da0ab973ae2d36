/*
 * Records line and arc steps of a shape outline so they can be replayed later into an Android Path
 * under a given matrix. moveTo sets the start and current point and discards recorded steps,
 * lineTo and arcTo append steps and advance the current point, and applyTo replays the steps in
 * insertion order. Each step undoes the matrix on the path, adds its segment in untransformed
 * coordinates, then applies the matrix again, so the new segment ends up transformed along with
 * the rest.
 */
package com.tuya.smart.common.light;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ShapePathBuilder {
    public final List<PathOperation> operations = new ArrayList<>();
    public float startX;
    public float startY;
    public float currentX;
    public float currentY;

    public ShapePathBuilder() {
        // Starts at the origin with an empty step list.
        moveTo(0, 0);
    }

    public void lineTo(float x, float y) {
        PathLineOperation operation = new PathLineOperation();
        operation.pointX = x;
        operation.pointY = y;
        operations.add(operation);
        // The current point becomes the line's end so callers can tell where the outline stands.
        currentX = x;
        currentY = y;
    }

    /**
     * 移动到某个点处开始绘制，并清空已记录的操作
     *
     * @param x x 坐标
     * @param y y 坐标
     */
    public void moveTo(float x, float y) {
        startX = x;
        startY = y;
        currentX = x;
        currentY = y;
        operations.clear();
    }

    /**
     * 向指定矩形边界内以规定的角度绘制一圆弧
     *
     * @param left       矩形左侧 x 坐标值
     * @param top        矩形上侧 y 坐标值
     * @param right      矩形右侧 x 坐标值
     * @param bottom     矩形下侧 y 坐标值
     * @param startAngle 起始角度
     * @param sweepAngle 扫过角度
     */
    public void arcTo(
            float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcOperation operation = new ArcOperation(left, top, right, bottom);
        operation.startAngle = startAngle;
        operation.sweepAngle = sweepAngle;
        operations.add(operation);

        // 弧度结束位置的 x 坐标值，(left + right) * 0.5F 求出中点值，(right - left) / 2.0F 求出半径，cos(角度弧度值)
        double endAngle = Math.toRadians(startAngle + sweepAngle);

        // Example: bounds 0, 0, 100, 100 with start 0 and sweep 90 give an end angle of 90
        // degrees, so currentX = 50 + 50 × cos = 50 and currentY = 50 + 50 × 1 = 100.
        currentX = (left + right) * 0.5F + (right - left) / 2.0F * (float) Math.cos(endAngle);
        currentY = (top + bottom) * 0.5F + (bottom - top) / 2.0F * (float) Math.sin(endAngle);
    }

    public void applyTo(Matrix currentMatrix, Path path) {
        // Size is read once before the loop, so the list must not change while replaying.
        for (int i = 0, size = operations.size(); i < size; i++) {
            PathOperation operation = operations.get(i);
            operation.applyTo(currentMatrix, path);
        }
    }

    public abstract static class PathOperation {
        /**
         * Each step owns this matrix as scratch space for the inverse, so steps never overwrite
         * each other's inverse.
         */
        public final Matrix matrix = new Matrix();

        public abstract void applyTo(Matrix currentMatrix, Path path);
    }

    public static class PathLineOperation extends PathOperation {
        public float pointX;
        public float pointY;

        @Override
        public void applyTo(Matrix currentMatrix, Path path) {
            Matrix inverse = matrix;
            // If currentMatrix cannot be inverted, invert returns false and leaves the scratch
            // matrix as it was, identity on first use.
            currentMatrix.invert(inverse);
            path.transform(inverse);
            path.lineTo(pointX, pointY);
            // Re-applying currentMatrix brings the existing path and the new line back into
            // transformed space together.
            path.transform(currentMatrix);
        }
    }

    public static class ArcOperation extends PathOperation {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public float startAngle;
        public float sweepAngle;

        /**
         * Shared by every ArcOperation and filled only right before each arcTo call.
         */
        public static final RectF tempRect = new RectF();

        public ArcOperation(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;

            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void applyTo(Matrix currentMatrix, Path path) {
            Matrix inverse = matrix;
            currentMatrix.invert(inverse);
            path.transform(inverse);
            tempRect.set(left, top, right, bottom);
            // forceMoveTo false makes Path join the previous point to the arc start with a
            // straight line instead of starting a new contour.
            path.arcTo(tempRect, startAngle, sweepAngle, false);
            path.transform(currentMatrix);
        }
    }
}
