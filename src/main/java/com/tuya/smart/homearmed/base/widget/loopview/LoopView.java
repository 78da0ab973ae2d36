package com.tuya.smart.homearmed.base.widget.loopview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel picker of the home-security screens (mode delays): the shared wheel list view under the
 * package the security code uses.
 */
public class LoopView extends com.weigan.loopview.LoopView {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
