/*
 * Pairs a ZXing BitMatrix with an array of ResultPoint values so both travel as one object; both
 * references are stored as given and exposed through final fields and getters.
 */
package com.tuya.smart.common.light;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public class ComponentHolder {

    public final BitMatrix animatable;
    public final ResultPoint[] components;

    public ComponentHolder(BitMatrix animatable, ResultPoint[] components) {
        this.animatable = animatable;
        this.components = components;
    }

    public final BitMatrix getAnimatable() {
        return animatable;
    }

    public final ResultPoint[] getComponents() {
        return components;
    }
}
