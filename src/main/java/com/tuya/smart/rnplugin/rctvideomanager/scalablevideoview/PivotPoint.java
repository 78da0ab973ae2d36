package com.tuya.smart.rnplugin.rctvideomanager.scalablevideoview;

/**
 * Simple representation of where a pivot is on the screen.
 */
public enum PivotPoint {
/**
 * Nine positions on a 3x3 grid, horizontal part named first.
 */
LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM,
CENTER_TOP, CENTER, CENTER_BOTTOM,
RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
}
