/*
 * Checks the gesture lock on real activities built by Robolectric, with the stored gesture in
 * GesturePasswordUtil as the state shared between them. On a cleared store, the first input saves
 * the pattern and the activity ends with RESULT_OK. A second activity then checks input against
 * that saved pattern, stays open through four wrong entries and finishes with RESULT_CANCELED on
 * the fifth. The same test checks that hashGesture is repeatable and depends on the order of
 * points.
 */
package com.tuya.smart.personal_gesture_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tuya.smart.common.light.GesturePasswordUtil;
import com.tuya.smart.personal_gesture_password.activity.GesturePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The gesture password's rules: the hash of a pattern; five wrong patterns in a row lock it. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

    /**
     * Each call builds a separate activity through setup() (create, start, resume), so the setting
     * half and the locking half of the test share no activity state, only the stored gesture.
     */
    private static GesturePasswordActivity open() {
        ActivityController<GesturePasswordActivity> c = Robolectric.buildActivity(GesturePasswordActivity.class).setup();
        return c.get();
    }

    @Test
    public void gestureIsLockedAfterFiveWrongPatterns() {
        // Removes any gesture left by an earlier test, so the input below is taken as a new
        // pattern rather than checked against an old one.
        GesturePasswordUtil.clearGesture();
        GesturePasswordActivity first = open();
        first.onGestureCodeInput("1235");
        assertTrue(GesturePasswordUtil.isGestureSet());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        // Each point is a word; the same pattern gives the same hash, another pattern another one.
        assertEquals(GesturePasswordUtil.hashGesture("1235"), GesturePasswordUtil.hashGesture("1235"));
        // The same points in reverse order must hash differently, so the hash depends on the order
        // of the points, not just on which points were used.
        assertFalse(GesturePasswordUtil.hashGesture("1235").equals(GesturePasswordUtil.hashGesture("5321")));

        // This activity faces the stored "1235", so every "789" below is a wrong pattern.
        GesturePasswordActivity locked = open();
        for (int i = 0; i < 4; i++) {
            locked.onGestureCodeInput("789");
        }
        // Four misses must leave the activity open; the fifth miss is the one that finishes it.
        assertFalse(locked.isFinishing());
        locked.onGestureCodeInput("789");
        assertTrue(locked.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(locked).getResultCode());
    }
}
