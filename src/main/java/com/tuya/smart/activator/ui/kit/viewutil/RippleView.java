// The scan screen's ripple: a plain view that marks whether the scan animation runs.
package com.tuya.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RippleView extends View {
    private boolean running;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRippleAnimation() {
        running = true;
        invalidate();
    }

    public void stopRippleAnimation() {
        running = false;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return running;
    }
}
