/*
 * Shows the combined pairing results as a list, one row per ActiveResultUiBean, with a success or
 * failure badge, the device icon and its name. The adapter keeps the list reference passed to its
 * constructor, so setData empties and refills that same caller-owned list before telling
 * RecyclerView to rebind. onCreateViewHolder inflates each row, and ViewHolder looks up its three
 * views once. onBindViewHolder then fills them from the bean at that position, using a placeholder
 * image and a default name when icon or name is empty.
 */
package com.tuya.smart.activator.auto.ui.auto.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.bean.ActiveResultUiBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 闪电配网得到的综合的config结果
 */
public class LightningDeviceBindAdapter extends RecyclerView.Adapter<LightningDeviceBindAdapter.ViewHolder> {

    /**
     * Must be non-null and mutable, because getItemCount reads its size and setData calls clear
     * and addAll on it.
     */
    public List<ActiveResultUiBean> mBeanList;
    public Context mContext;

    public LightningDeviceBindAdapter(Context mContext, List<ActiveResultUiBean> beans) {
        this.mContext = mContext;
        this.mBeanList = beans;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mStatusView;
        public final SimpleDraweeView mIconView;
        public final TextView mNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.tv_device_name);
            mIconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_device_icon);
            mStatusView = (ImageView) itemView.findViewById(R.id.iv_choose_icon);
        }
    }

    /**
     * The list is cleared even when data is null, and the view is notified in either case.
     * Only other setData calls are serialized.
     */
    public synchronized void setData(List<ActiveResultUiBean> data) {
        mBeanList.clear();
        if (data != null) {
            mBeanList.addAll(data);
        }
        // Every row is rebound, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ActiveResultUiBean uiBean = mBeanList.get(position);
        if (uiBean == null) {
            return;
        }
        //根据配网结果设置状态
        if (uiBean.isSuccess()) {
            holder.mStatusView.setBackgroundResource(R.drawable.config_success);
        } else {
            holder.mStatusView.setBackgroundResource(R.drawable.config_failure);
        }

        if (!TextUtils.isEmpty(uiBean.getIcon())) {
            Uri uri = Uri.parse(uiBean.getIcon());
            holder.mIconView.setImageURI(uri);
        } else {
            // Clearing the URI first keeps a recycled row from still showing the previous device's
            // image over the placeholder.
            holder.mIconView.setImageURI((Uri) null);
            holder.mIconView.setBackgroundResource(R.drawable.config_bitmap);
        }

        if (!TextUtils.isEmpty(uiBean.getName())) {
            holder.mNameView.setText(uiBean.getName());
        } else {
            // A null or empty name shows the generic new-device string instead.
            holder.mNameView.setText(R.string.config_new_device);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // supplies the row's layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.config_lightning_device_show_layout, parent, false);
        return new ViewHolder(itemView);
    }

}
