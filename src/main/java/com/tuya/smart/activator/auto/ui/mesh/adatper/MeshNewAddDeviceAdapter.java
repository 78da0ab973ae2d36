// The rows of the mesh add dialog: one found device each, with its name (or MAC address) and how
// adding it went; a row that failed and may be retried calls the retry listener when tapped.
package com.tuya.smart.activator.auto.ui.mesh.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class MeshNewAddDeviceAdapter extends BaseAdapter {
    /**
     * statusText treats any value not matched as in progress, so 0 and any unknown status both
     * read as "adding".
     */
    public static final int ADD_DEVICE_TRYING = 0;
    /** Failed; adding it again may work. */
    public static final int ADD_DEVICE_FAIL_TRY = 1;
    /** Failed; the user is only told. */
    public static final int ADD_DEVICE_FAIL_TIP = 2;
    public static final int ADD_DEVICE_SUCC = 3;

    public interface OnRetryListener {
        void onRetry(MeshAddDeviceBean bean);
    }

    private final Context context;
    /**
     * setData copies the given list into this one, so later changes to the caller's list show only
     * after the next setData.
     */
    private final List<MeshAddDeviceBean> rows = new ArrayList<>();
    private final OnRetryListener retryListener;

    public MeshNewAddDeviceAdapter(Context context, OnRetryListener retryListener) {
        this.context = context;
        this.retryListener = retryListener;
    }

    /**
     * A null list empties the rows.
     */
    public void setData(List<MeshAddDeviceBean> data) {
        rows.clear();
        if (data != null) rows.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public MeshAddDeviceBean getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable across setData calls.
        return position;
    }

    /**
     * Maps an add status to a string resource id, e.g. 3 gives the "added" text and 1 the "retry"
     * text.
     */
    private int statusText(int status) {
        switch (status) {
            case ADD_DEVICE_SUCC:
                return R.string.mesh_add_device_added;
            case ADD_DEVICE_FAIL_TRY:
                return R.string.mesh_add_device_retry;
            case ADD_DEVICE_FAIL_TIP:
                return R.string.mesh_add_device_failed;
            default:
                return R.string.mesh_add_device_adding;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field and the click listener must be set again for
        // the new position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mesh_add_device_item, parent, false);
        // The name is shown, or the id (the mac, per the bean's doc) when the name is null or
        // empty.
        MeshAddDeviceBean bean = rows.get(position);
        ((TextView) row.findViewById(R.id.tv_mesh_device_name)).setText(
                TextUtils.isEmpty(bean.getName()) ? bean.getId() : bean.getName());
        ((TextView) row.findViewById(R.id.tv_mesh_device_status)).setText(statusText(bean.getStatus()));
        // Set to null for every other status: a recycled row keeps its old listener, and without
        // the reset a tap on a device that now succeeded could still retry it.
        row.setOnClickListener(bean.getStatus() == ADD_DEVICE_FAIL_TRY && retryListener != null
                ? v -> retryListener.onRetry(bean) : null);
        return row;
    }
}
