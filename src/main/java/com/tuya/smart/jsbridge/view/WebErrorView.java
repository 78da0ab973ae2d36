// Error page of the hybrid container: a message and a reload button (ids error_content_ly and
// reload_tv) centred over the web view.
package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.jsbridge.R;

public class WebErrorView extends FrameLayout {

    /**
     * Public, so callers reach the message and the reload text directly, for example to set a
     * click listener.
     */
    public TextView messageView;
    public TextView reloadView;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        // With these ids, code that looks up R.id.error_content_ly and R.id.reload_tv reaches
        // these views.
        content.setId(R.id.error_content_ly);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        messageView = new TextView(context);
        messageView.setText(R.string.ty_network_error);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView);

        reloadView = new TextView(context);
        reloadView.setId(R.id.reload_tv);
        reloadView.setText("Reload");
        reloadView.setGravity(Gravity.CENTER);
        // 12dp converted to pixels for this screen; at density 2.0 that is 24 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        reloadView.setPadding(padding, padding, padding, padding);
        // Clickable, but this class sets no click listener on it.
        reloadView.setClickable(true);
        content.addView(reloadView);

        // The content column wraps its text and is centred in the frame.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMessage(CharSequence message) {
        // Replaces the default network-error text.
        messageView.setText(message);
    }
}
