/*
 * A ProgressView subclass whose only addition is a constructor taking a Context.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.uispecs.component.ProgressView;

public class LightProgressView extends ProgressView {
    public LightProgressView(Context context) {
        super(context);
    }
}
