/*
 * Lists devices in a RecyclerView, each row showing an icon loaded from the device's icon URL and
 * the device name. The list lives in dataList, which updateDeviceList refills and which
 * getItemCount, getDevice and onBindViewHolder all read. Each holder also keeps a delete label
 * that is found but not filled here, and outside code can reach it through getRightView.
 */
package com.tuya.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SwipeIpcGatewayAdapter extends RecyclerView.Adapter<SwipeIpcGatewayAdapter.SwipeViewHolder> {
    public LayoutInflater mInflater;
    public ArrayList<DeviceBean> dataList = new ArrayList<>();

    public SwipeIpcGatewayAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Positions outside 0..size-1 give null rather than an exception, so callers must check for
     * null.
     */
    public DeviceBean getDevice(int position) {
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The list is refilled in place, so the same dataList object is kept. No adapter notification
     * is sent here. A null argument makes addAll throw.
     */
    public void updateDeviceList(List<DeviceBean> list) {
        dataList.clear();
        dataList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeViewHolder holder, int position) {
        DeviceBean deviceBean = dataList.get(position);
        // A null entry in the list leaves the row as it was, which may be the recycled contents of
        // an earlier row.
        if (deviceBean == null) {
            return;
        }
        String iconUrl = deviceBean.iconUrl;
        holder.mIconIv.setImageURI(iconUrl);
        holder.mLeftView.setText(deviceBean.getName());
    }

    @NonNull
    @Override
    public SwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SwipeViewHolder(mInflater.inflate(R.layout.camera_gateway_sublist_item, parent, false));
    }

    public class SwipeViewHolder extends RecyclerView.ViewHolder {
        public DecryptImageView mIconIv;
        public TextView mLeftView, mRightView;

        public SwipeViewHolder(@NonNull View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.iv_icon);
            mLeftView = itemView.findViewById(R.id.tv_title);
            // The delete label is only looked up here; it gets no text or listener in this
            // adapter.
            mRightView = itemView.findViewById(R.id.tv_delete);
        }

        /**
         * Exposes the title and delete views to outside code; these are the row's left and right
         * parts.
         */
        public View getLeftView() {
            return mLeftView;
        }

        public View getRightView() {
            return mRightView;
        }
    }
}
