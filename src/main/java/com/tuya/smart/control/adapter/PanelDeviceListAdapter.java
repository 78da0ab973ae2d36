// List adapter of one room page of PanelRoomAdapter: a row per panel device (the device's name), or the empty row
// when the page holds only the placeholder bean (devId "-1"); a tap on a device row goes to the click listener.
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IHomeAdapter so the room pager can push each page's beans through setData;
 * setPresenter is ignored.
 */
public class PanelDeviceListAdapter extends RecyclerView.Adapter<PanelDeviceListAdapter.ViewHolder>
        implements IHomeAdapter<PanelDeviceBean> {

    public interface OnItemClickListener {
        void onItemClick(PanelDeviceBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    private final Context context;
    /** Template names of the device row and the empty row (the Mist styles the page asks for). */
    private final List<String> styleNames;
    private final List<PanelDeviceBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * styleNames must hold at least one entry, because onCreateViewHolder indexes into it for
     * every row.
     */
    public PanelDeviceListAdapter(Context context, List<String> styleNames, long roomId) {
        this.context = context;
        this.styleNames = styleNames;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(List<PanelDeviceBean> data) {
        // The beans are copied into this adapter's own list, so later changes to the caller's list
        // do not reach the rows until the next setData. Passing null empties the page.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void onDestroy() {
        // With the listener dropped, later taps on rows already bound do nothing, because the row
        // lambda checks for null.
        listener = null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the placeholder bean with devId "-1" that fills an otherwise empty page;
        // every other bean is type 0.
        return "-1".equals(items.get(position).getDevId()) ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(32, 24, 32, 24);
        // Each row is tagged with the style name for its type. Math.min clamps the index, so with
        // a single style name both types share it: viewType 1 with size 1 gives index 0.
        row.setTag(styleNames.get(Math.min(viewType, styleNames.size() - 1)));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PanelDeviceBean bean = items.get(position);
        // An empty row clears both the text and any click listener left over from a recycled
        // device row.
        if (getItemViewType(position) == 1) {
            holder.name.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Names come from the SDK's device cache; a device missing from the cache shows its raw
        // devId instead.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        holder.name.setText(device == null ? bean.getDevId() : device.getName());
        // The listener is read when the tap happens, not at bind time, so a setOnItemClickListener
        // call made after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
