/*
 * Creates new datatransport Clock objects on each call: a wall-time clock or an uptime clock.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

import com.google.android.datatransport.runtime.time.Clock;

public abstract class ClockFactory2 {

    public static Clock createWallClock() {
        return new WallTimeClock();
    }

    public static Clock createUptimeClock() {
        return new UptimeClock();
    }

}
