// Card that shrinks slightly while pressed.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Pressing scales the card to 97% and releasing restores full size, each through a 100 ms
 * animation. The animation starts from the current scale, so a quick tap reverses smoothly partway
 * through.
 */
public class AnimCardView extends CardView {

    public AnimCardView(Context context) {
        super(context);
    }

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.97f : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }
}
