// Seek bar with a colour track (set through setProgressDrawable) and a simple listener.
package com.tuya.smart.uispecs.component.progress;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ColorSeekBar extends AppCompatSeekBar {

    /** Progress while dragging and the end of a drag. */
    public interface ColorSeekBarListener {
        void onProgressChanged(int progress);

        void onStopTrackingTouch();
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSeekBarListener(final ColorSeekBarListener listener) {
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStopTrackingTouch();
            }
        });
    }

    /** Shows the chosen colour on the thumb (the colour the bar's position stands for). */
    public void updateColor(int color) {
        setThumbTintList(android.content.res.ColorStateList.valueOf(color));
    }
}
