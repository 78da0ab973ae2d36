/*
 * Checks RepeatDayFormatter.formatRepeatDays, which turns a seven-character bit string (first
 * character Sunday, last Saturday) into the matching day names from string resources.
 */
package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tuya.smart.scene.schedule.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Schedules: the seven repeat-day bits (leftmost Sunday) become the day names of the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class RepeatDayFormatterTest {

    @Test
    public void repeatBitsNameTheirDaysFromSundayToSaturday() {
        Context ctx = RuntimeEnvironment.getApplication();
        // "1000001" sets only the first and last bits, giving Sunday then Saturday in that order.
        assertEquals(Arrays.asList(ctx.getString(R.string.sunday), ctx.getString(R.string.saturday)),
                RepeatDayFormatter.formatRepeatDays(ctx, "1000001"));
        assertEquals(7, RepeatDayFormatter.formatRepeatDays(ctx, "1111111").size());
        // An empty string names no days.
        assertEquals(Collections.emptyList(), RepeatDayFormatter.formatRepeatDays(ctx, ""));
    }
}
