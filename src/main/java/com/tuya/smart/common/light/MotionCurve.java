/*
 * Models a fling. setup turns a velocity into a direction, a duration and a travel distance, and
 * update moves the current point along that line with ease-out progress, clamped to the given
 * bounds. setup must be called before update, which writes currentX and currentY for the getters
 * to read.
 */
package com.tuya.smart.common.light;

public class MotionCurve {
    public int startX;
    public int startY;

    public int minX;
    public int minY;

    public double sinAngle;
    public double cosAngle;

    public int distance;
    public int duration;

    public int currentX;
    public int currentY;

    public int maxX;
    public int maxY;

    public int getCurrentX() {
        return currentX;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentY() {
        return currentY;
    }

    public final int computeY(float ratio) {
        int value = (int) Math.round(((double) startY) + ((double) (ratio * distance)) * sinAngle);
        // Clamping applies only when moving toward a bound the start has not passed yet; a start
        // that is already beyond that bound is not clamped.
        if (sinAngle > 0.0d && startY <= maxY) {
            // Clamp to the upper bound
            return Math.min(value, maxY);
        }
        // Clamp to the lower bound
        if (sinAngle < 0.0d && startY >= minY) value = Math.max(value, minY);
        return value;
    }

    public void setup(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.startX = startX;
        this.startY = startY;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        double velocity = Math.hypot((double) velocityX, (double) velocityY);
        // Direction of the velocity as sine and cosine.
        this.sinAngle = ((double) velocityY) / velocity;
        this.cosAngle = ((double) velocityX) / velocity;

        // Compute duration.
        this.duration = (int) Math.round(Math.pow(Math.abs(velocity), 1.0d / 3.0d) * 50.0d);

        this.distance = (int) Math.round(velocity * ((double) duration) / 4.0d / 1000.0d);

        computeX(1.0f); // Init x
        computeY(1.0f); // Init y
    }

    public final int computeX(float ratio) {
        int value = (int) Math.round(((double) startX) + ((double) (ratio * distance)) * cosAngle);
        if (cosAngle > 0.0d && startX <= maxX) {
            // Clamp to the upper bound
            return Math.min(value, maxX);
        }
        // Clamp to the lower bound
        if (cosAngle < 0.0d && startX >= minX) value = Math.max(value, minX);
        return value;
    }

    public final double computeAccel(float t) {
        // Equals distance times the ease-out curve's slope 4(1 - t)^3, scaled by 1000 / duration.
        return ((double) (distance * 4 * 1000)) * Math.pow((double) (1.0f - t), 3.0d) / (double) duration;
    }

    public void update(float t) {
        // Progress above 1 is held at 1, so the point stops at the end of the fling; a negative t
        // is not clamped.
        float progress = Math.min(t, 1.0f);
        // Ease-out interpolation of the progress.
        float eased = 1.0f - (float) Math.pow((double) (1.0f - progress), 4.0d);

        currentX = computeX(eased);
        currentY = computeY(eased);
        computeAccel(progress);
    }
}
