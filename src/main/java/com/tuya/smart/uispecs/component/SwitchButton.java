// On/off switch; setCheckedImmediatelyNoEvent changes the state without telling the listener.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {

    /**
     * Kept here so setCheckedImmediatelyNoEvent can reattach it, since CompoundButton offers no
     * getter for its listener.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        // Detaching the listener first means setChecked changes state without calling back. The
        // same listener is restored afterwards.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        // Ends the thumb's slide animation so the switch jumps straight to the new position.
        jumpDrawablesToCurrentState();
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedImmediately(boolean checked) {
        // Unlike the NoEvent variant, the listener does fire here.
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
