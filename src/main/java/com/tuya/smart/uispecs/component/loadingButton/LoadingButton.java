// Button that can show a busy state (disabled, "..." appended) while work runs.
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LoadingButton extends AppCompatButton {

    private CharSequence idleText;
    private boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls with the current value return early. Without this, a second setLoading(true) would
     * save text that already ends in "...".
     */
    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            // Saves the current text so that setLoading(false) can restore it exactly.
            idleText = getText();
            setText(idleText + "...");
        } else if (idleText != null) {
            setText(idleText);
        }
        // The button is disabled for as long as it is loading, so it cannot be tapped again during
        // the work.
        setEnabled(!loading);
    }

    public boolean isLoading() {
        return loading;
    }
}
