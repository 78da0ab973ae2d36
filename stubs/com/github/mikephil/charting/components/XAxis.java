// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. The x axis: where its labels go and their measured sizes. Names the callers use are kept as
// aliases: pbbppqb() = isEnabled, qqdbbpp() = isDrawLabelsEnabled, qdddbpp() = getLabelRotationAngle,
// bppdpdq() = getTypeface, pdqppqb() = getTextSize, bdpdqbp() = getTextColor, pbpqqdp() = the labels' formatter;
// ddbdqbd and pqdppqd are the rotated label width and height that a radar chart places its labels by.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.tuya.smart.common.light.BaseValueFormatter;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    public int mLabelRotatedWidth = 1;
    public int mLabelRotatedHeight = 1;
    public int ddbdqbd = 1;
    public int pqdppqd = 1;

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle = 0f;

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public boolean pbbppqb() {
        return isEnabled();
    }

    public boolean qqdbbpp() {
        return isDrawLabelsEnabled();
    }

    public float qdddbpp() {
        return getLabelRotationAngle();
    }

    public Typeface bppdpdq() {
        return getTypeface();
    }

    public float pdqppqb() {
        return getTextSize();
    }

    public int bdpdqbp() {
        return getTextColor();
    }

    public BaseValueFormatter pbpqqdp() {
        return getValueFormatter();
    }
}
