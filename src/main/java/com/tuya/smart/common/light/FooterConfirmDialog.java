/*
 * Builds a dialog footer with one clickable text and a divider, inflated by FooterProvider from a
 * fixed layout and styled from the public fields. Clicking the text asks the listener to confirm
 * with the content's current object. The dialog is dismissed only when the listener returns true.
 */
package com.tuya.smart.common.light;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.R;

public class FooterConfirmDialog extends FooterProvider {

    public String text;
    @ColorRes
    public int dividerColor;
    /**
     * -1 keeps the layout's own divider height; a 0 in the color and background fields likewise
     * keeps the layout's values.
     */
    public int dividerHeight;
    @ColorRes
    public int textColor;
    @DrawableRes
    public int textBackground;

    public FooterConfirmDialog(Context context, BooleanConfirmAndCancelListener listener,
                        String text) {
        // Passes the sentinel defaults, 0 for the colors and background and -1 for the height, so
        // the layout is left unstyled.
        this(context, listener, text, 0, -1, 0, 0);
    }

    public FooterConfirmDialog(Context context, BooleanConfirmAndCancelListener listener,
                        String text, @ColorRes int dividerColor, int dividerHeight,
                        @ColorRes int textColor, @DrawableRes int background) {
        super(context, R.layout.uipsecs_item_family_dialog_footer_confirm,
                listener);
        this.text = text;
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
        this.textColor = textColor;
        this.textBackground = background;
        // Runs last because it reads the fields assigned just above.
        bindContent();
    }

    public final void bindContent() {
        View divider = rootView.findViewById(R.id.divider);
        if(dividerColor != 0) {
            divider.setBackgroundColor(getColor(dividerColor));
        }

        if(dividerHeight != -1) {
            // Width becomes MATCH_PARENT and height becomes dividerHeight in pixels.
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
        }

        TextView tv = (TextView) rootView.findViewById(R.id.tv);
        tv.setText(text);
        if(textColor != 0) {
            tv.setTextColor(getColor(textColor));
        }
        if(textBackground != 0) {
            tv.setBackgroundResource(textBackground);
        }

        ClickHelper.setOnClickListener(tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no content the listener receives ""; a null listener or a false result
                // keeps the dialog open.
                if (listener != null &&
                        listener.onConfirm(content == null ? "" : content.getCurrentObject())) {
                    Dialog dialog = FooterConfirmDialog.this.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        // The field is cleared so a later click finds null and does not dismiss
                        // again.
                        FooterConfirmDialog.this.dialog = null;
                    }
                }
            }
        });
    }
}
