/*
 * Carries a detected code's bit matrix and points, held by ComponentHolder, together with how it
 * was found: a mirrored flag, a scale and a rotation.
 */
package com.tuya.smart.common.light;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class DecodeResult extends ComponentHolder {

    public final boolean mirrored;
    public final int scale;
    public final int rotation;

    public DecodeResult(BitMatrix bits,
                 ResultPoint[] points,
                 boolean mirrored,
                 int scale,
                 int rotation) {
        // The matrix and points go to the parent, and this class keeps only the orientation data;
        // all three fields are final.
        super(bits, points);
        this.mirrored = mirrored;
        this.scale = scale;
        this.rotation = rotation;
    }

    public int getScale() {
        return scale;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public int getRotation() {
        return rotation;
    }
}
