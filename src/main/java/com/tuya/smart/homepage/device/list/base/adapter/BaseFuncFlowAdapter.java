/*
 * Builds one plain TextView per ClientDpUiBean for a FlowAdapter. setData hands the list to the
 * FlowAdapter through setRegionNames, and onCreateViewHolder makes each view from the inflater's
 * context. Each holder's bindData sets the text and a click that forwards the bound bean to the
 * current listener.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

import java.util.List;

/** BaseFuncFlowAdapter: the quick data-point buttons of a device card, laid out in a FlowLayout. */
public class BaseFuncFlowAdapter extends FlowAdapter<BaseFuncFlowAdapter.FuncViewHolder, ClientDpUiBean> {

    /** Tap on one data-point button. */
    public interface OnDpClickViewListener {
        void onClientDpClick(ClientDpUiBean bean);
    }

    private final LayoutInflater inflater;
    /**
     * May stay null, in which case clicks are ignored. The holder reads this field at click time,
     * so a listener set after binding still receives taps.
     */
    private OnDpClickViewListener listener;

    public BaseFuncFlowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setOnDpClickViewListener(OnDpClickViewListener listener) {
        this.listener = listener;
    }

    public void setData(List<ClientDpUiBean> data) {
        setRegionNames(data);
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(inflater.getContext());
        return new FuncViewHolder(view);
    }

    /** Shows "title status"; a tap reports the bound item. */
    public class FuncViewHolder extends FlowAdapter.ViewHolder<ClientDpUiBean> {
        private final TextView textView;

        FuncViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }

        @Override
        public void bindData(final ClientDpUiBean data) {
            // A null title or status becomes an empty string. Title Power with status On shows as
            // "Power On", while an empty status shows just "Power" with no trailing space.
            String title = data.getTitle() == null ? "" : data.getTitle();
            String status = data.getDisplayStatus() == null ? "" : data.getDisplayStatus();
            textView.setText(status.isEmpty() ? title : title + " " + status);
            textView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClientDpClick(data);
                }
            });
        }
    }
}
