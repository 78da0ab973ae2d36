/*
 * Draws a stored path as a rounded, anti-aliased stroke, mapping it through the view matrix on
 * each draw. It fires the map-init listener after the first draw that actually renders. Callers
 * set the path, width and color, and draw does nothing while the layer is hidden or no path is
 * set.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;

public class HistoryPathLayer extends BaseLayer {
    public Path path;
    public Paint paint = new Paint();
    public VisionGlobalLayer.MapInitListener mapInitListener;

    public HistoryPathLayer(VisionGlobalLayer.MapInitListener listener) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        this.mapInitListener = listener;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    /**
     * A null or empty color keeps the previous paint color, and Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            paint.setColor(Color.parseColor(color));
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix vm) {
        if (!isVisible()) {
            return;
        }
        if (path == null) {
            return;
        }
        // The path is transformed into a fresh Path so the stored one stays in its own coordinates
        // and repeated draws don't compound the matrix.
        Path newPath = new Path();
        path.transform(vm, newPath);

        canvas.drawPath(newPath, paint);
        String log = "historypath:" + vm.toShortString();
        // Notify the listener once, after the first successful draw
        if (mapInitListener != null) {
            mapInitListener.onMapInit();
            mapInitListener = null;
        }
    }
}
