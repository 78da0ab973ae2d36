/*
 * Concrete SubTypeAdapter for the adjust screen that adds no extra binding, since both row hooks
 * are empty. The context-only constructor starts from an empty list.
 */
package com.tuya.smart.homepage.view.light.mvp;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.light.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdjustAdapter extends SubTypeAdapter {
    public DeviceAdjustAdapter(Context context, List<ItemBean> data) {
        super(context, data);
    }

    public DeviceAdjustAdapter(Context context) {
        super(context, new ArrayList<ItemBean>());
    }

    @Override
    public void onTitleViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onSubContentViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


}
