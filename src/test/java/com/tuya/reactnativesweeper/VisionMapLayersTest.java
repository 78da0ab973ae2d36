/*
 * Drives two map layers directly with a 200x200 canvas and a matrix translated by (10, 20).
 * SweeperPointOverlay must report where it puts the robot icon and report nothing once recycled.
 * HistoryPathLayer must call its first-drawing callback only after it has a path and a colour, and
 * then only once.
 */
package com.tuya.reactnativesweeper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.smart.common.light.HistoryPathLayer;
import com.tuya.smart.common.light.SweeperPointOverlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R6: the vision map's layers, drawn as the map view draws them (its canvas and matrix). */
@RunWith(RobolectricTestRunner.class)
public class VisionMapLayersTest {

    @Test
    public void robotPointIsCentredThroughTheMatrixAndThePathTellsTheFirstDrawingOnce() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        Matrix matrix = new Matrix();
        matrix.setTranslate(10, 20);
        SweeperPointOverlay robot = new SweeperPointOverlay();
        robot.scale = 2;
        robot.setPointInfo(new PointInfo(30, 40));
        robot.setPointBitmap(Bitmap.createBitmap(41, 30, Bitmap.Config.ARGB_8888));
        List<PointF> points = new ArrayList<>();
        robot.setPointListener(points::add);
        robot.draw(canvas, matrix);
        // (30, 40) * 2 + (10, 20) = (70, 100); the 41x30 icon's corner is half of it (20, 15) away
        assertEquals(new PointF(50, 85), points.get(0));
        // After recycle, the second draw adds no point to the listener's list.
        robot.recycle();
        robot.draw(canvas, matrix);
        assertEquals(1, points.size());

        int[] inits = {0};
        // The counter sits in a one-element array because the lambda can only capture effectively
        // final locals.
        HistoryPathLayer history = new HistoryPathLayer(() -> inits[0]++);
        // With no path set yet, this draw must not count as the first drawing.
        history.draw(canvas, matrix);
        assertEquals(0, inits[0]);
        Path path = new Path();
        path.lineTo(5, 5);
        history.setPath(path);
        history.setColor("#ff0000");
        // There are two draws with a path but only one count, so the callback fires for the first
        // drawing only.
        history.draw(canvas, matrix);
        history.draw(canvas, matrix);
        assertEquals(1, inits[0]);
    }
}
