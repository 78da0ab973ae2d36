/*
 * Title row for a dialog. It fills a TextView from the layout handed to WeakContextViewHolder with
 * the title, sizes and bolds it, and sends clicks through the tracker to an optional listener.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.R;

public class ExperienceTitleDialog extends WeakContextViewHolder {
    public TextView titleView;
    public String title;
    public boolean bold;
    public View.OnClickListener clickListener;

    /**
     * The fields are assigned before initViews because it reads title and bold.
     */
    public ExperienceTitleDialog(Context context, String title, boolean bold, View.OnClickListener listener) {
        super(context, R.layout.login_layout_experience_dialog_title);
        this.title = title;
        this.bold = bold;
        this.clickListener = listener;
        this.initViews();
    }

    public final void initViews() {
        this.titleView = (TextView) this.view.findViewById(R.id.tv_title);
        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }

        TextPaint textPaint = this.titleView.getPaint();
        // Bold titles get size 17 and fake bold. Other titles get size 14.
        this.titleView.setTextSize(1, this.bold ? 17.0F : 14.0F);
        textPaint.setFakeBoldText(this.bold);
        ClickHelper.setOnClickListener(this.titleView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The listener is read at click time, so a null one is skipped and a replaced one
                // takes effect.
                if (getClickListener(ExperienceTitleDialog.this) != null) {
                    getClickListener(ExperienceTitleDialog.this).onClick(v);
                }

            }
        });
    }

    /**
     * Ignored while titleView is null. Unlike the constructor, an empty title is applied.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            this.titleView.setText(title);
        }
    }

    public static View.OnClickListener getClickListener(ExperienceTitleDialog dialog) {
        return dialog.clickListener;
    }
}
