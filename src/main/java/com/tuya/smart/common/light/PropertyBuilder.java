/*
 * setBounds does not use its arguments and returns the same builder, so calls can be chained.
 */
package com.tuya.smart.common.light;

import androidx.annotation.RestrictTo;

public class PropertyBuilder<T> {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PropertyBuilder<T> setBounds(float min, float max, T minText, T maxText,
                                        float canvasWidth, float yPadding, float borderWidth) {
        return this;
    }

}
