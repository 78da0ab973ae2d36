// Items of the panel "more" screen's third-party control row: one cell a control (its name); a tap goes to the
// click listener.
package com.tuya.smart.panel.base.view.plug.horizontalList;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list of controls, which only setData changes.
 */
public class AvailableControlAdapter extends RecyclerView.Adapter<AvailableControlAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ThirdControlBean bean);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }

    private final Context context;
    /**
     * setData copies the items in, so later changes to the caller's list reach the rows only after
     * another setData call.
     */
    private final List<ThirdControlBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public AvailableControlAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ThirdControlBean> list) {
        data.clear();
        // A null list leaves the row empty.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // A minimum height of 48 density-independent pixels: at density 3.0 that is 144 px.
        cell.setMinHeight(Math.round(48 * context.getResources().getDisplayMetrics().density));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each bind sets a new click listener, so a reused cell reports the control it now shows.
        ThirdControlBean bean = data.get(position);
        ((TextView) holder.itemView).setText(bean.getRemark());
        holder.itemView.setOnClickListener(v -> {
            // The listener field is read at tap time, so a listener set after binding still works,
            // and taps are ignored while it is null.
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
