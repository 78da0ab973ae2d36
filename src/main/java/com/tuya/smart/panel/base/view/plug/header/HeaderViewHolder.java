/*
 * Fills a device header row from one ItemBase: the name, an optional room line and an optional
 * rounded icon. update needs a context for string and resource lookups, and any view it does not
 * touch keeps what it showed before.
 */
package com.tuya.smart.panel.base.view.plug.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.ItemBase;
import com.tuya.smart.panel.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

public class HeaderViewHolder extends AbsTextViewHolder<ItemBase> {

    public TextView devNameTv;
    public TextView devPositionTv;
    public SimpleDraweeView devIconSd;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        devNameTv = (TextView) itemView.findViewById(R.id.tv_panel_device_name_tv);
        devPositionTv = (TextView) itemView.findViewById(R.id.tv_panel_device_location_dev);
        devIconSd = (SimpleDraweeView) itemView.findViewById(R.id.panel_device_img_sv);
    }

    public void update(Context context,ItemBase data) {
        // The base update runs first, then the header fields are set.
        super.update(data);
        devNameTv.setText(data.getTitle2());
        // An empty or null caption hides the room line; otherwise it reads the room label, a colon
        // and the caption, e.g. "Kitchen" gives "<room label>: Kitchen".
        if (TextUtils.isEmpty(data.getCaption())) {
            devPositionTv.setVisibility(View.GONE);
        } else {
            String device_desc = context.getString(R.string.room) + ": " + data.getCaption();
            devPositionTv.setText(device_desc);
            devPositionTv.setVisibility(View.VISIBLE);
        }

        String icon = data.getSubtitle2();
        // With no icon URI the hierarchy and image stay as they were; otherwise a corner radius of
        // 20 and a 3000 ms fade are applied before loading.
        if (!TextUtils.isEmpty(icon)) {
            // 圆角
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(context.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(20f))
                    .setFadeDuration(3000)
                    .build();
            devIconSd.setHierarchy(hierarchy);
            devIconSd.setImageURI(data.getSubtitle2());
        }

    }
}
