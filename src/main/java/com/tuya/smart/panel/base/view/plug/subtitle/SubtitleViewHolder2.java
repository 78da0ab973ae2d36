/*
 * Binds a menu row with a title, a subtitle and a red dot; an enabled item shows the dot in place
 * of the subtitle, otherwise the subtitle shows the item's label.
 */
package com.tuya.smart.panel.base.view.plug.subtitle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.common.light.LabeledToggleItem;
import com.tuya.smart.panel.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

public class SubtitleViewHolder2 extends AbsTextViewHolder<LabeledToggleItem> {

    public TextView title;
    public TextView subtitle;
    public ImageView ivRedDot;

    /**
     * All three ids must exist in the inflated row layout.
     */
    public SubtitleViewHolder2(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.menu_list_title);
        subtitle = itemView.findViewById(R.id.menu_list_sub_title);
        ivRedDot = itemView.findViewById(R.id.iv_red_dot);
    }

    @Override
    public void update(LabeledToggleItem data) {
        super.update(data);
        title.setText(data.getSubtitle());
        // Each branch sets both views' visibility, so a recycled holder never keeps the other
        // state's views.
        if (data.isEnabled()) {
            subtitle.setVisibility(View.GONE);
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
            subtitle.setVisibility(View.VISIBLE);
            // A null or empty label clears the text, so a recycled row does not keep the previous
            // item's label.
            if (TextUtils.isEmpty(data.getLabel())) {
                subtitle.setText("");
            } else {
                subtitle.setText(data.getLabel());
            }
        }

    }
}
