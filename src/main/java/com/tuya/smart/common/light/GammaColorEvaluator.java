/*
 * Blends two ARGB colours for Android property animations by turning each RGB channel into linear
 * light with a 2.2 power, interpolating there, and turning the result back with the inverse power,
 * while alpha is blended directly. The evaluator keeps no state, so one shared instance can be
 * reused.
 */
package com.tuya.smart.common.light;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator<Integer> {
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    /**
     * @return 返回当前实例
     */
    public static GammaColorEvaluator getInstance() {
        return INSTANCE;
    }

    // 在线性空间（gamma 2.2）中插值颜色，alpha 直接线性插值
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // The Integer is unboxed for the shift, and masking with 0xff keeps only one byte, so sign
        // extension from a high alpha bit does not leak into the channel.
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startValue >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startValue      ) & 0xff) / 255.0f, 2.2);

        float endA = ((endValue >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endValue >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endValue      ) & 0xff) / 255.0f, 2.2);

        float a = startA + fraction * (endA - startA);
        // 0.45454545454545453 is 1/2.2, undoing the decode above; blending black and white at
        // fraction 0.5 gives linear 0.5, then 0.5^(1/2.2) ≈ 0.73, times 255 ≈ 186, so the channel
        // is 0xBA rather than 0x80.
        float r = (float) Math.pow(startR + fraction * (endR - startR), 0.45454545454545453);
        float g = (float) Math.pow(startG + fraction * (endG - startG), 0.45454545454545453);
        float b = (float) Math.pow(startB + fraction * (endB - startB), 0.45454545454545453);

        // Alpha goes into the top byte; an alpha of 255 shifted by 24 sets the sign bit, which is
        // the normal packed ARGB form.
        return ((Math.round(r * 255) << 16) |
                (Math.round(g * 255) <<  8) |
                 Math.round(b * 255)        |
                (Math.round(a * 255) << 24));
    }
}
