/*
 * A SeekBar that passes only progress changes made by the user's touch to a single listener. It
 * registers its own change listener in the constructor and checks fromUser, so progress set from
 * code, such as setProgress, is never reported.
 */
package com.tuya.smart.ipc.old.panelmore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/** A seek bar that reports the progress the user sets by touch (not changes made in code). */
public class TouchSeekBar extends SeekBar {

    /** Told each progress the user sets by touch. */
    public interface OnProgressChangedListener {
        void onProgressChanged(View view, int progress);
    }

    private OnProgressChangedListener progressListener;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inner listener is set through super at construction; SeekBar holds one change
        // listener, so a later outside call to setOnSeekBarChangeListener replaces it and touch
        // reports stop.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Until a listener is set, or after it is set to null, touch changes are dropped
                // rather than queued.
                if (fromUser && progressListener != null) {
                    progressListener.onProgressChanged(TouchSeekBar.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Holds one listener only: a new one replaces the previous one, and null stops all reports.
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }
}
