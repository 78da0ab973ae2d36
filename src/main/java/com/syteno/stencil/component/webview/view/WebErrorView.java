// Overlay shown when a web page fails to load.
package com.syteno.stencil.component.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Built in code with no layout file; a single centred TextView is its only child.
 */
public class WebErrorView extends FrameLayout {

    private final TextView messageView;

    public WebErrorView(Context context) {
        super(context);
        // White background so the failed page underneath is covered.
        setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // Shows the platform's bad-url string until setMessage replaces it.
        messageView.setText(android.R.string.httpErrorBadUrl);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Replaces the shown text; the view's layout and background stay the same.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
