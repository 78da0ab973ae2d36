package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;

/**
 * Rotates the chart by dragging and keeps it spinning after release, using angle samples from
 * roughly the last second to get a start velocity.
 */
public class PieRotationTouchListener extends ChartTouchListener<PieRadarChartBase<?>> {

    public ChartPoint touchStartPoint = ChartPoint.getInstance(0, 0);

    public float startAngle = 0f;

    // velocity tracker
    public ArrayList<VelocitySample> velocitySamples = new ArrayList<VelocitySample>();
    public long lastDecelTime = 0L;

    public float angularVelocity = 0f;

    public PieRotationTouchListener(PieRadarChartBase<?> chart) {
        super(chart);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {

        // When mGestureDetector consumes the event, none of the rotation handling below runs for it.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        // if rotation by touch is enabled
        if (mChart.isRotationEnabled()) {

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    startAction(event);

                    // reset the angular velocity
                    resetAngularVelocity();

                    // clear the velocity list
                    clearVelocitySamples();

                    if (mChart.isDragDecelerationEnabled()) {
                        // The down position is sampled too, so a later velocity has a starting
                        // point.
                        addVelocitySample(x, y);
                    }

                    // startAngle is the offset between finger angle and current rotation, so the
                    // chart does not jump to the finger. Finger at 90° with rotation 30° gives 60;
                    // moving the finger to 100° then sets rotation 40°.
                    updateStartAngle(x, y);
                    touchStartPoint.x = x;
                    touchStartPoint.y = y;
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (mChart.isDragDecelerationEnabled())
                        addVelocitySample(x, y);

                    // touch mode 0 means idle, 6 means rotating
                    if (mTouchMode == 0 && ChartTouchListener.distance(x, touchStartPoint.x, y, touchStartPoint.y)
                            > Utils.convertDpToPixel(8f)) {
                        // Reached only after the finger has moved more than 8dp from the down
                        // point, so small movement during a tap does not rotate.
                        mLastGesture = ChartGesture.ROTATE;
                        mTouchMode = 6;
                        // set the touch-mode to rotate
                        mChart.disableScroll();

                    } else if (mTouchMode == 6) {
                        rotateToPoint(x, y);
                        mChart.invalidate();
                    }

                    endAction(event);
                    break;

                case MotionEvent.ACTION_UP:

                    if (mChart.isDragDecelerationEnabled()) {

                        // Reset the angular velocity.
                        // If tracking the velocity is now turned on, the angular velocity will be correctly replaced below.
                        resetAngularVelocity();
                        addVelocitySample(x, y);
                        angularVelocity = calculateVelocity();

                        // Only a nonzero velocity starts the fling; lastDecelTime is the base for
                        // the first deceleration step.
                        if (angularVelocity != 0f) {
                            lastDecelTime = AnimationUtils.currentAnimationTimeMillis();
                            Utils.postInvalidateOnAnimation(mChart);
                        }
                    }

                    // reenable scrolling
                    mChart.enableScroll();

                    // Back to idle, so the next drag must pass the 8dp threshold again.
                    mTouchMode = 0;

                    endAction(event);

                    break;
            }
        }
        // The event is always consumed, even when rotation is disabled.
        return true;
    }

    public void updateStartAngle(float x, float y) {
        startAngle = mChart.getAngleForPoint(x, y) - mChart.getRawRotationAngle();
    }

    public void resetAngularVelocity() {
        angularVelocity = 0f;
    }

    public void rotateToPoint(float x, float y) {
        mChart.setRotationAngle(mChart.getAngleForPoint(x, y) - startAngle);
    }

    /**
     * Advances one fling frame and schedules the next. Friction is applied once per call, not per
     * elapsed time. Example: 500°/s with coefficient 0.9 and 16 ms since the last frame gives
     * 450°/s and a 7.2° turn.
     */
    public void applyDeceleration() {

        if (angularVelocity == 0f) {
            return; // There's no deceleration in progress
        }

        // Set the deceleration time to now
        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        // By multiplying the deceleration to the angular velocity, the deceleration will work according to the current angular velocity, whatever it may be
        // and slow on its own according to the angular velocity.
        angularVelocity *= mChart.getDragDecelerationFrictionCoef();

        // Change in time (delta-T) is measured in milliseconds, but angle is measured in degrees,
        // so we have to divide by 1000.
        float timeInterval = (float) (currentTime - lastDecelTime) / 1000f;

        // Change the rotation angle according to the velocity.
        mChart.setRotationAngle(mChart.getRotationAngle() + (angularVelocity * timeInterval));

        // Set the "last-time-animated" to now
        lastDecelTime = currentTime;

        // Below 0.001°/s the fling ends, and zeroing the velocity makes later calls return at
        // once.
        if (Math.abs(angularVelocity) >= 0.001) {
            Utils.postInvalidateOnAnimation(mChart);
        } else {
            resetAngularVelocity();
        }
    }

    /**
     * Old samples are dropped from the front only while more than two remain, so the two newest
     * samples always survive regardless of age.
     */
    public final void addVelocitySample(float x, float y) {

        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        velocitySamples.add(new VelocitySample(currentTime, mChart.getAngleForPoint(x, y)));

        // Remove samples older than our sample time - 1s
        for (int i = 0, count = velocitySamples.size(); i < count - 2; i++) {
            if (currentTime - velocitySamples.get(0).timeMillis > 1000) {
                velocitySamples.remove(0);
                i--;
                count--;
            } else {
                break;
            }
        }
    }

    public final void clearVelocitySamples() {
        velocitySamples.clear();
    }

    /**
     * Returns degrees per second, positive for clockwise. Empty samples give 0.
     */
    public final float calculateVelocity() {
        if (velocitySamples.isEmpty()) {
            return 0f;
        }

        VelocitySample firstSample = velocitySamples.get(0);
        VelocitySample lastSample = velocitySamples.get(velocitySamples.size() - 1);

        // Look for a sample that's closest to the latest sample, but not the same, so we can deduce the direction
        VelocitySample beforeLastSample = firstSample;
        // Starts at the last sample itself and walks back; if every angle is equal it ends on the
        // first sample.
        for (int i = velocitySamples.size() - 1; i >= 0; i--) {
            beforeLastSample = velocitySamples.get(i);
            if (beforeLastSample.angle != lastSample.angle) {
                break;
            }
        }

        // Calculate the sampling time
        float timeDelta = (lastSample.timeMillis - firstSample.timeMillis) / 1000f;
        // All samples sharing one timestamp, such as a single sample, would divide by zero, so 0.1
        // s is used instead.
        if (timeDelta == 0) {
            timeDelta = 0.1f;
        }

        // Calculate clockwise/ccw by choosing two values that should be closest to each other,
        // so if the angles are two far from each other we know they are inverted "for sure"
        boolean clockwise = lastSample.angle >= beforeLastSample.angle;
        // A gap over 270° between neighbouring samples means the angle wrapped past 0°/360°.
        // Example: 350° then 5° is a 345° gap, so the direction flips to clockwise.
        if (Math.abs(lastSample.angle - beforeLastSample.angle) > 270.0) {
            clockwise = !clockwise;
        }

        // If the gesture spans more than half a turn, shift one of the angles by 360 degrees.
        if (lastSample.angle - firstSample.angle > 180.0) {
            // Example: first 10°, last 350° differ by 340°, so first becomes 370° and the swept
            // angle is 20°. This changes the stored sample itself.
            firstSample.angle += 360.0;
        } else if (firstSample.angle - lastSample.angle > 180.0) {
            lastSample.angle += 360.0;
        }

        // The velocity
        float velocity = Math.abs((lastSample.angle - firstSample.angle) / timeDelta);

        // Direction?
        if (!clockwise) {
            velocity = -velocity;
        }

        return velocity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        mLastGesture = ChartGesture.SINGLE_TAP;

        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartSingleTapped(e);
        }

        // The listener hears the tap even when per-tap highlighting is off; false then reports the
        // tap as unhandled.
        if (!mChart.isHighlightPerTapEnabled()) {
            return false;
        }

        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        performHighlight(h, e);

        return true;
    }

    /**
     * Confirmed taps are consumed without any action.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent me) {

        mLastGesture = ChartGesture.LONG_PRESS;

        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartLongPressed(me);
        }
    }

    /**
     * One angle reading, in degrees, taken on the animation clock.
     */
    public class VelocitySample {
        public long timeMillis;
        public float angle;

        public VelocitySample(long time, float angle) {
            this.timeMillis = time;
            this.angle = angle;
        }
    }
}
