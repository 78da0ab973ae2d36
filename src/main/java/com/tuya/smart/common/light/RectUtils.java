package com.tuya.smart.common.light;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Geometry helpers for rectangles, point arrays and bitmaps.
 */
public class RectUtils {

    /**
     * Get the 4 corners of a rectangle as a float array.
     *
     * @param rect a rectangle
     * @return an array of four float coordinates:
     * [top-left point, top-right point, bottom-right point, bottom-left point]
     */
    public static float[] toPointArray(RectF rect) {
        // Eight floats holding four x/y pairs, going clockwise from top-left.
        float[] points = new float[8];
        points[0] = rect.left;
        points[1] = rect.top;
        points[2] = rect.right;
        points[3] = rect.top;
        points[4] = rect.right;
        points[5] = rect.bottom;
        points[6] = rect.left;
        points[7] = rect.bottom;
        return points;
    }

    /**
     * Check if the given rectangle contains a given point.
     *
     * @param rect a rectangle
     * @return true if the rectangle contains the point, else false
     */
    public static boolean contains(RectF rect, float x, float y) {
        // Points on an edge count as inside.
        if (x > rect.right) {
            return false;
        } else if (x < rect.left) {
            return false;
        } else return !(y > rect.bottom) && !(y < rect.top);
    }

    /**
     * Return a rect that contains all the points in the list of coordinates.
     *
     * @param pointArray a sequence of coordinates in the array, 2 at a time
     * @return the bounding rectangle of the points' coordinates
     */
    public static RectF boundsOf(float[] pointArray) {
        // Starts from an inverted infinite rect so that the first point sets all four sides.
        RectF rect = new RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
        );
        // Reads x/y pairs; with an odd length the last value is ignored.
        for (int i = 1; i < pointArray.length; i += 2) {
            float x = pointArray[i - 1];
            rect.left = x < rect.left ? x : rect.left;
            rect.right = x > rect.right ? x : rect.right;
            float y = pointArray[i];
            rect.top = y < rect.top ? y : rect.top;
            rect.bottom = y > rect.bottom ? y : rect.bottom;
        }
        // With no points the sides stay inverted, and sort swaps them, giving a rect from negative
        // to positive infinity.
        rect.sort();
        return rect;
    }

    /**
     * Clamp all the given coordinates to the given bounding rectangle.
     *
     * @param rect      a rectangle
     * @param pointArray a list of points coordinates
     */
    public static void clampPointsToRect(RectF rect, float[] pointArray) {
        // Points are clamped in place, and the length must be even.
        if (pointArray.length < 2) {
            return;
        }
        for (int i = 0; i < pointArray.length; i += 2) {
            float x = pointArray[i];
            pointArray[i] = VectorMath.clamp(x, rect.left, rect.right);
            float y = pointArray[i + 1];
            pointArray[i + 1] = VectorMath.clamp(y, rect.top, rect.bottom);
        }
    }

    /**
     * Finds the nearest edge to a given point in a list of polygon vertex coordinates.
     *
     * @param point a point
     * @param edges vertex coordinates (x0, y0, x1, y1, ...); the last vertex connects to the first
     * @return list of two point coords: the start and end points of the edge
     */
    public static float[] nearestEdge(float[] point, float[] edges) {
        float[] nearestEdge = null;
        float minDistSq = Float.POSITIVE_INFINITY;
        int edgesLength = edges.length;
        // Each vertex pairs with the next one, and the modulo wraps the last back to the first.
        // With three vertices (length 6), i = 4 gives edge (x2, y2, x0, y0). An empty array
        // returns null.
        for (int i = 0; i < edgesLength; i += 2) {
            float[] edge = {
                    edges[i],
                    edges[(i + 1) % edgesLength],
                    edges[(i + 2) % edgesLength],
                    edges[(i + 3) % edgesLength]
            };
            float[] line = VectorMath.vectorToLine(point, edge);
            float distSq = VectorMath.magnitude(line);
            if (distSq < minDistSq) {
                minDistSq = distSq;
                nearestEdge = edge;
            }
        }
        return nearestEdge;
    }

    /**
     * Adjust the given rectangle to fit the given aspect ratio.
     *
     * @param rect        a rectangle
     * @param aspectWidth  desired aspect width
     * @param aspectHeight desired aspect height
     */
    public static void fitToAspectRatio(RectF rect, float aspectWidth, float aspectHeight) {
        float currWidth = rect.width();
        float currHeight = rect.height();

        float aspectRatio = aspectWidth / aspectHeight;
        float boundsRatio = currWidth / currHeight;

        // Shrinks one side about the center and keeps the other. For example, 200x100 with aspect
        // 1:1 gives a ratio of 2 ≥ 1, so the width becomes 100 and left moves by 50.
        if (boundsRatio < aspectRatio) {
            float newHeight = currWidth / aspectRatio;
            // centerY is read before top changes. Bottom then comes from the new top, because
            // centerY would already have moved.
            rect.top = rect.centerY() - newHeight / 2.f;
            rect.bottom = rect.top + newHeight;
        } else {
            float newWidth = currHeight * aspectRatio;
            rect.left = rect.centerX() - newWidth / 2.f;
            rect.right = rect.left + newWidth;
        }
    }

    /**
     * Generate a new rectangle by mapping the given rectangle's vertices from one source rect to a another destination rect.
     *
     * @param toMap      the rectangle to be mapped
     * @param origRect   source rectangle
     * @param targetRect destination rectangle
     * @return the mapped rectangle, or null if the mapping does not keep it a rectangle
     */
    public static RectF mapRectToRect(RectF toMap, RectF origRect, RectF targetRect) {
        Matrix m = new Matrix();
        // FILL scales x and y independently, so any aspect change is allowed.
        m.setRectToRect(origRect, targetRect, Matrix.ScaleToFit.FILL);
        // Works on a copy so that toMap stays unchanged.
        RectF mapped = new RectF(toMap);
        // mapRect returns false when the matrix does not keep rectangles axis-aligned.
        if (!m.mapRect(mapped)) {
            return null;
        }
        return mapped;
    }

    /**
     * Byte size of the bitmap's pixel rows.
     */
    public static int bitmapByteCount(Bitmap bitmap) {
        // Row bytes include any row padding, so this can exceed width times the pixel size.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /*
     * Answer a multiple of 90 that is the rotated equivalent of {@code degrees}.
     *
     * @param degrees any valid rotation degrees
     * @return the rotated equivalent of {@code degrees} (in [0..360[)
     */
    public static int snapToRightAngle(float degrees) {
        // The cast truncates toward zero: 135 gives 90, -45 gives 0, and 450 gives 90.
        int angle = (int) ((degrees % 360) / 90);
        // Negative quarters wrap forward, so -100 gives -1, then 3, which is 270.
        if (angle < 0) {
            angle += 4;
        }
        return angle * 90;
    }

}
