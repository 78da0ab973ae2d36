/*
 * Writes one edge of a shape into a ShapePathBuilder: a straight line from 0 to length with a
 * circular cutout, whose size comes from fabDiameter and cradleWidth. dispatchProgress emits the
 * lineTo and arcTo calls. Its interpolation argument scales the cutout from flat (0) to fully
 * formed (1), and fabMargin rounds the corners. All fields are read on each dispatch, so setters
 * take effect on the next call.
 */
package com.tuya.smart.common.light;

public class CradleShape extends ProgressDispatcher {

    public float fabMargin;

    public float fabDiameter;

    public float cradleVerticalOffset;

    public float cradleWidth;

    public float horizontalOffset;

    public CradleShape(float fabDiameter, float fabMargin, float cradleVerticalOffset) {
        this.fabDiameter = fabDiameter;
        this.fabMargin = fabMargin;
        this.cradleVerticalOffset = cradleVerticalOffset;
        if (cradleVerticalOffset < 0.0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.horizontalOffset = 0.0f;
    }

    // Straight edge from 0 to length with a rounded cutout centred around the middle
    @Override
    public void dispatchProgress(float length, float interpolation, ShapePathBuilder shapePathBuilder) {
        // A zero cradleWidth turns the cutout off entirely, whatever the diameter.
        if (this.cradleWidth == 0.0f) {
            shapePathBuilder.lineTo(length, 0.0f);
            return;
        }
        float diameter = this.fabDiameter;
        float width = this.cradleWidth;
        // For example, fabDiameter 10 and cradleWidth 4 give a span of 24 and a cradleRadius of
        // 12.
        float cradleSpan = (diameter + diameter) + width;
        float cradleRadius = cradleSpan / 2.0f;
        float cornerRadius = this.fabMargin * interpolation;
        float middle = (length / 2.0f) + this.horizontalOffset;
        // Blends the depth of the circle's centre: at interpolation 0 it equals cradleRadius, so
        // the check below draws a flat line; at 1 it equals cradleVerticalOffset.
        float verticalOffset = ((1.0f - interpolation) * cradleRadius) + (this.cradleVerticalOffset * interpolation);
        // Once the circle's centre is a full radius or more from the edge, it no longer cuts in,
        // so only a straight line is drawn.
        if (verticalOffset / cradleRadius >= 1.0f) {
            shapePathBuilder.lineTo(length, 0.0f);
            return;
        }
        float outerRadius = cradleRadius + cornerRadius;
        float outerOffset = verticalOffset + cornerRadius;
        // This is the horizontal distance from the cutout centre to each corner circle's centre,
        // placed so the corner circles just touch the enlarged main circle. For example, radius
        // 12, corner 2 and offset 0 give sqrt(14² − 2²) = sqrt(192) ≈ 13.86. With length 100 the
        // corners then sit at about 36.14 and 63.86.
        float distance = (float) Math.sqrt((double) ((outerRadius * outerRadius) - (outerOffset * outerOffset)));
        float leftX = middle - distance;
        float rightX = middle + distance;
        // With those numbers cornerAngle ≈ 81.8° and arcAngle ≈ 8.2°, so the main arc starts at
        // about 171.8° and sweeps about −163.6°.
        float cornerAngle = (float) Math.toDegrees(Math.atan((double) (distance / outerOffset)));
        float arcAngle = 90.0f - cornerAngle;
        shapePathBuilder.lineTo(leftX - cornerRadius, 0.0f);
        float cornerDiameter = cornerRadius * 2.0f;
        // The left corner arc starts at 270°, the point of its circle lying on the edge line, and
        // turns cornerAngle degrees to meet the main circle.
        shapePathBuilder.arcTo(leftX - cornerRadius, 0.0f, leftX + cornerRadius, cornerDiameter, 270.0f, cornerAngle);
        float left = middle - cradleRadius;
        float negativeRadius = -cradleRadius;
        float top = negativeRadius - verticalOffset;
        float right = middle + cradleRadius;
        float bottom = cradleRadius - verticalOffset;
        shapePathBuilder.arcTo(left, top, right, bottom, 180.0f - arcAngle, (arcAngle * 2.0f) - 180.0f);
        float rightArcLeft = rightX - cornerRadius;
        // Mirrors the left corner: it starts cornerAngle before 270° and ends back on the edge
        // line.
        shapePathBuilder.arcTo(rightArcLeft, 0.0f, rightX + cornerRadius, cornerDiameter, 270.0f - cornerAngle, cornerAngle);
        shapePathBuilder.lineTo(length, 0.0f);
    }

    public float getFabMargin() {
        return this.fabMargin;
    }

    public float getFabDiameter() {
        return this.fabDiameter;
    }


    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public float getCradleWidth() {
        return this.cradleWidth;
    }

    public void setFabMargin(float fabMargin) {
        this.fabMargin = fabMargin;
    }

    public void setFabDiameter(float fabDiameter) {
        this.fabDiameter = fabDiameter;
    }


    public float getHorizontalOffset() {
        return this.horizontalOffset;
    }

    public void setCradleWidth(float cradleWidth) {
        this.cradleWidth = cradleWidth;
    }

    public float getCradleVerticalOffset() {
        return this.cradleVerticalOffset;
    }

    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        this.cradleVerticalOffset = cradleVerticalOffset;
    }
}
