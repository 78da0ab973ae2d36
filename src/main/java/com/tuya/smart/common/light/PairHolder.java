/*
 * Immutable holder of two Lottie animatable colour values and two animatable float values, any of
 * which may be null.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class PairHolder {

    @Nullable
    public final AnimatableColorValue first;
    @Nullable
    public final AnimatableColorValue second;
    @Nullable
    public final AnimatableFloatValue third;
    @Nullable
    public final AnimatableFloatValue fourth;

    /**
     * Arguments are stored as given with no null checks, so readers of each field must handle a
     * missing value.
     */
    public PairHolder(@Nullable AnimatableColorValue first, @Nullable AnimatableColorValue second, @Nullable AnimatableFloatValue third, @Nullable AnimatableFloatValue fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
