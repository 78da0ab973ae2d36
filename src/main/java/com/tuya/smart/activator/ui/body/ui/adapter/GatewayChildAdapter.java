/*
 * Shows third-level category entries as rows with an icon and a name in a RecyclerView. Callers
 * pass a new list through updateData, which redraws every row. They also register a listener that
 * gets the clicked view and its position.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.R;

import java.util.ArrayList;
import java.util.List;

public class GatewayChildAdapter extends RecyclerView.Adapter<GatewayChildAdapter.GatewayChildViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before updateData runs. After that it holds the
     * caller's own list object, not a copy.
     */
    public List<CategoryLevelThirdBean> list = new ArrayList<>();
    public Context mContext;
    public OnItemClickListener mListener;

    public GatewayChildAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void updateData(List<CategoryLevelThirdBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }
    public static class GatewayChildViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconIv;
        public TextView titleTv;

        public GatewayChildViewHolder(View itemView) {
            super(itemView);
            iconIv = (SimpleDraweeView) itemView.findViewById(R.id.iv_device_type_icon);
            titleTv = (TextView) itemView.findViewById(R.id.tv_device_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public void onBindViewHolder(final GatewayChildViewHolder holder, final int position) {
        // Stores the bound position on the row view as its tag.
        holder.itemView.setTag(position);
        CategoryLevelThirdBean bean = list.get(position);
        // A null entry skips the rest, so that row gets no title, icon or click listener.
        if (null == bean) {
            return;
        }

        holder.titleTv.setText(bean.getName());


        // The icon string is parsed as a Uri and loaded only when it is non-empty; otherwise the
        // image view is left unchanged.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Uri uri = Uri.parse(bean.getIcon());
            holder.iconIv.setImageURI(uri);
        }
        // The listener is read at bind time, so setOnItemClickListener must be called before rows
        // are bound for them to respond. A click reports the position captured at that bind.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    mListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public GatewayChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.activator_list_dev_child_type, null);
        return new GatewayChildViewHolder(v);
    }
}
