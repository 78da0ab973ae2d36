// Check box whose state change can be animated.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckBoxWithAnim extends AppCompatCheckBox {

    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the state, fading the box in when animate is true. */
    public void setChecked(boolean checked, boolean animate) {
        boolean changed = checked != isChecked();
        setChecked(checked);
        if (animate && changed) {
            setAlpha(0.4f);
            animate().alpha(1f).setDuration(200).start();
        }
    }
}
