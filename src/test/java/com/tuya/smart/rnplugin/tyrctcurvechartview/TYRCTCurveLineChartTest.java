/*
 * Checks that setting an index on the curve chart scrolls its horizontal scroll view to that item.
 * The chart is given a fixed column width and a list of axis titles, then `setIndex` is called.
 * The test reads the scroll offset only after the main looper has run.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The temperature curve chart of the panels: an index scrolls the chart to that item. */
@RunWith(RobolectricTestRunner.class)
public class TYRCTCurveLineChartTest {

    @Test
    public void anIndexScrollsToItsItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TYRCTCurveLineChart chart = new TYRCTCurveLineChart(activity);
        activity.setContentView(chart);
        chart.setXAxisWidth(60);
        // Twenty-four equal titles give the chart items beyond index 5 to scroll to.
        chart.setXAxisTitleArray(java.util.Collections.nCopies(24, "8:00").toArray(new String[0]));
        chart.setIndex(5);
        shadowOf(Looper.getMainLooper()).idle();
        // With 60-pixel columns, index 5 is expected at 5 × 60 = 300 pixels.
        assertEquals(300, chart.mScrollView.getScrollX());
    }
}
