// The vision sweeper map: the map's points (global data), the cleaning path with the robot at its end, the
// history path, the charging pile and the start point, drawn through the map's matrix. A map point (x, y)
// lies at (x, y) * 2 * radius before the matrix.
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;
import com.tuya.smart.common.light.BaseLayer;
import com.tuya.smart.common.light.HistoryPathLayer;
import com.tuya.smart.common.light.SweeperPointOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * As a ScaleLayout matrix view it takes each drag and pinch through postMatrix; outMatrix then
 * maps pre-scaled map coordinates to view pixels for all drawing and for both coordinate
 * conversions.
 */
public class VisionMapView extends View implements ScaleLayout.MatrixView {

    /** Told once, when the map has first been drawn. */
    public interface MapInitListener extends VisionGlobalLayer.MapInitListener {
    }

    /**
     * Starts as identity, which reset animates back to; gestures and animations both change this
     * same object.
     */
    private final Matrix outMatrix = new Matrix();
    private final Paint globalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointInfo> globalData = new ArrayList<>();
    private List<PointInfo> pathList = new ArrayList<>();
    /**
     * With the default 0.5 the diameter is 1, so one map unit is one pixel before the matrix.
     */
    private float radius = 0.5f;
    private MapInitListener mapInitListener;
    /**
     * The listener field is read when the layer calls back, so a listener set after construction
     * is still reached; with none set the callback does nothing.
     */
    private final HistoryPathLayer historyLayer = new HistoryPathLayer(() -> {
        if (mapInitListener != null) {
            mapInitListener.onMapInit();
        }
    });
    private final SweeperPointOverlay currentPoint = new SweeperPointOverlay();
    private final SweeperPointOverlay initPoint = new SweeperPointOverlay();
    private final SweeperPointOverlay pile = new SweeperPointOverlay();
    /**
     * Drawn in this order after the points and path, so the current point comes last, over the
     * pile, start point and history.
     */
    private final BaseLayer[] layers = {historyLayer, pile, initPoint, currentPoint};

    public VisionMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        globalPaint.setColor(Color.GRAY);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.WHITE);
        setRadius(radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dia = 2 * radius;
        float[] point = new float[2];
        for (PointInfo info : globalData) {
            point[0] = info.getX() * dia;
            point[1] = info.getY() * dia;
            outMatrix.mapPoints(point);
            // Dots grow with the zoom: radius 0.5 under a 3x matrix gives a 1.5 pixel circle.
            canvas.drawCircle(point[0], point[1], radius * outMatrix.mapRadius(1f), globalPaint);
        }
        // A line needs two points; with only one, the robot still shows through currentPoint.
        if (pathList.size() > 1) {
            Path path = new Path();
            path.moveTo(pathList.get(0).getX() * dia, pathList.get(0).getY() * dia);
            for (int i = 1; i < pathList.size(); i++) {
                path.lineTo(pathList.get(i).getX() * dia, pathList.get(i).getY() * dia);
            }
            // The path is built before the matrix and transformed once, so its geometry zooms but
            // the stroke width stays in view pixels.
            path.transform(outMatrix);
            canvas.drawPath(path, pathPaint);
        }
        for (BaseLayer layer : layers) {
            layer.draw(canvas, outMatrix);
        }
    }

    @Override
    public void postMatrix(Matrix change) {
        // postConcat applies the change after the current placement, in view space, so a drag of
        // 10 pixels moves the map 10 pixels at any zoom.
        outMatrix.postConcat(change);
        invalidate();
    }

    public Matrix getOutMatrix() {
        return outMatrix;
    }

    /** Moves the map to matrix. */
    public void autoScale(Matrix matrix, MatrixAnimator.AnimationListener listener) {
        animateTo(matrix, listener);
    }

    /** Moves the map back to where it started. */
    public void reset(MatrixAnimator.AnimationListener listener) {
        animateTo(new Matrix(), listener);
    }

    private void animateTo(Matrix target, MatrixAnimator.AnimationListener listener) {
        // MatrixAnimator rewrites outMatrix itself on each frame, so a gesture during the
        // animation is overwritten by the next frame; listener must be non-null because it is
        // called unchecked.
        MatrixAnimator.animate(outMatrix, target, new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                invalidate();
                listener.onAnimationUpdate(matrix);
            }

            @Override
            public void onAnimationEnd() {
                invalidate();
                listener.onAnimationEnd();
            }
        });
    }

    public PointF calculateInView(PointF point) {
        // Scales by the diameter, then applies outMatrix: with radius 1 and the identity, (10, 4)
        // becomes (20, 8).
        float[] xy = {point.x * 2 * radius, point.y * 2 * radius};
        outMatrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    public PointF calculateXYInMap(PointF point) {
        Matrix invert = new Matrix();
        // If outMatrix cannot be inverted, invert leaves the fresh identity in place and the point
        // is only divided.
        outMatrix.invert(invert);
        float[] xy = {point.x, point.y};
        invert.mapPoints(xy);
        // Inverse of calculateInView: with a 2x zoom and radius 0.5, view (40, 20) becomes map
        // (20, 10).
        return new PointF(xy[0] / (2 * radius), xy[1] / (2 * radius));
    }

    /** The map's scale now. */
    public float getPreScale() {
        return outMatrix.mapRadius(1f);
    }

    public void setMapInitListener(MapInitListener listener) {
        mapInitListener = listener;
    }

    public void setCurrentPointListener(CurrentPointListener listener) {
        currentPoint.setPointListener(listener);
    }

    public void setGlobalData(List<PointInfo> list) {
        globalData = list;
        invalidate();
    }

    /** The cleaning path; the robot stands at its last point. */
    public void setPathList(List<PointInfo> list) {
        pathList = list;
        // An empty list clears the robot marker; list must be non-null.
        currentPoint.setPointInfo(list.isEmpty() ? null : list.get(list.size() - 1));
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        for (BaseLayer layer : layers) {
            // Layers place their points with this same diameter, which keeps them aligned with the
            // dots and path drawn in onDraw.
            layer.scale = 2 * radius;
        }
        invalidate();
    }

    public void setHistoryColor(String hexColor) {
        historyLayer.setColor(hexColor);
        invalidate();
    }

    public void setHistoryWidth(float width) {
        historyLayer.setStrokeWidth(width);
        invalidate();
    }

    public void setPathWidth(float width) {
        pathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setHistoryPath(Path path) {
        historyLayer.setPath(path);
        invalidate();
    }

    public void setCurrentIcon(Bitmap icon) {
        currentPoint.setPointBitmap(icon);
        invalidate();
    }

    public void setInitPointPosition(PointF point) {
        // The coordinates are copied into a new PointInfo, so later changes to the caller's point
        // do not move the marker.
        initPoint.setPointInfo(new PointInfo(point.x, point.y));
        invalidate();
    }

    public void setInitPointIcon(Bitmap icon) {
        initPoint.setPointBitmap(icon);
        invalidate();
    }

    public void setPileIcon(Bitmap icon) {
        pile.setPointBitmap(icon);
        invalidate();
    }

    public void setPilePosition(PointF point) {
        pile.setPointInfo(new PointInfo(point.x, point.y));
        invalidate();
    }
}
