package com.tuya.reactnativesweeper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.visionmap.TYRCTVisionView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** R6: the vision map view: a tap reaches the map's click listeners in map units; its point size and its first fit (once the map is drawn) tell the refresh listeners. */
@RunWith(RobolectricTestRunner.class)
public class VisionMapViewTest {

    private static void tap(TYRCTVisionView map, PointF at) {
        long now = SystemClock.uptimeMillis();
        map.scaleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.scaleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tapIsToldInMapUnitsAndTheFirstFitTellsTheRefreshListenersOnce() {
        TYRCTVisionView map = new TYRCTVisionView(Robolectric.buildActivity(Activity.class).setup().get());
        map.mapId = "vision-map-1";
        List<String> refreshed = new ArrayList<>();
        List<PointF> taps = new ArrayList<>();
        SweeperMapStateManager.getInstance().addLaserMapRefreshListener(id -> {
            if (id.equals("vision-map-1")) {
                refreshed.add(id);
            }
        });
        SweeperMapStateManager.getInstance().addMapClickListener((id, point) -> {
            if (id.equals("vision-map-1")) {
                taps.add(point);
            }
        });

        map.setRadius(5);
        assertEquals(1, refreshed.size());
        // a map point is 10 view pixels wide before any move
        tap(map, new PointF(30, 40));
        assertEquals(new PointF(3, 4), taps.get(0));

        // the fit waits for the map's first drawing
        map.scale(2, new PointF(3, 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, refreshed.size());
        Path history = new Path();
        history.lineTo(10, 10);
        map.setHistoryPath(history);
        map.visionMapView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, refreshed.size());
        map.scale(3, new PointF(1, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, refreshed.size());

        // wherever the fits have moved the map, a tap where a map point shows gives that point back
        PointF shown = map.calculateInView(new PointF(1, 1));
        tap(map, shown);
        assertEquals(1f, taps.get(1).x, 0.01f);
        assertEquals(1f, taps.get(1).y, 0.01f);
    }
}
