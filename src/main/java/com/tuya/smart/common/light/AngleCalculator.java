/*
 * Converts a point to an angle in whole degrees, computed as 180 minus the atan2 angle, so results
 * run from 0 to 360.
 */
package com.tuya.smart.common.light;

public class AngleCalculator {


    public static double calculateAngle(double x, double y) {
        double angle = 0.0;
        float radian = (float) Math.atan2(y, x) * 180;
        // Example: the point (1, 1) gives an atan2 angle of 45 degrees, so the result is 135.
        long mathUpper = Math.round(radian / Math.PI);

        if (x < 0 && y < 0) {
            angle = -1 * mathUpper + 180;
        } else if (x > 0 && y < 0) {
            angle = -1 * mathUpper + 180;
        } else if (x > 0 && y > 0) {
            angle = 180 - mathUpper;
        } else {
            angle = 180 - mathUpper;
        }
        return angle;
    }
}
