/*
 * Shows the share tip row for HomeUIShareTip items. Everything is set up when the holder is built:
 * the share icon is tinted with the theme's primary color, and a tap logs the click and calls
 * presenter.openRoomManage. Binding uses the NaTipDelegate bind, which does nothing, so the row
 * never changes after creation.
 */
package com.tuya.smart.homepage.device.list.base.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.device.list.base.R;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class NaShareTipDelegate extends NaTipDelegate {

    public NaShareTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_share;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        // The presenter is passed so the icon's listener, attached once here, can call it later.
        return new ViewHolder(view, presenter);
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> allDataList, int position) {
        return allDataList.get(position) instanceof HomeUIShareTip;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivShare;

        public ViewHolder(@NonNull View itemView, HomeListPresenter presenter) {
            super(itemView);
            ivShare = itemView.findViewById(R.id.iv_share);
            // The tint is read from ThemeColorTokens once per holder, so a later theme color
            // change reaches only holders created afterwards.
            ImageViewCompat.setImageTintList(ivShare, ColorStateList.valueOf(ThemeColorTokens.instance.getPrimaryColor()));
            // SRC_IN keeps the icon's shape but replaces the color of its pixels with the tint.
            ImageViewCompat.setImageTintMode(ivShare, PorterDuff.Mode.SRC_IN);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    presenter.openRoomManage();
                }
            });
        }
    }

}
