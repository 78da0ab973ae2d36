/*
 * Keeps its own list of rows: setData copies rows in and addData appends them. Each row's itemType
 * picks a header holder or a report holder. The row's position decides whether the report is the
 * last of its day, and report clicks are sent to the listener.
 */
package com.tuya.smart.scene.logs.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.logs.adapter.holder.DayViewHolder;
import com.tuya.smart.scene.logs.adapter.holder.LogReportViewHolder;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene-log list: day header rows (item type TYPE_DAY) and execution report rows (any other type,
 * LogStatusConverter makes 0). A report row hides its divider when it is the last one of its day.
 * Tapping a failed execution's result goes to the OnItemClickListener.
 */
public class LogsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_REPORT = 0;
    public static final int TYPE_DAY = 1;

    private final List<LogStatusBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(List<LogStatusBean> logs) {
        data.clear();
        if (logs != null) {
            data.addAll(logs);
        }
        notifyDataSetChanged();
    }

    public void addData(List<LogStatusBean> logs) {
        if (logs == null || logs.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(logs);
        // Only the appended range is announced. For example, 10 rows plus 5 new ones reports
        // positions 10 to 14 as inserted.
        notifyItemRangeInserted(start, logs.size());
    }

    /**
     * Returns the live list, so changes a caller makes to it bypass the adapter's notifications.
     */
    public List<LogStatusBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any itemType other than TYPE_DAY is treated as a report row.
        return data.get(position).getItemType() == TYPE_DAY ? TYPE_DAY : TYPE_REPORT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DAY) {
            return DayViewHolder.create(parent);
        }
        return LogReportViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogStatusBean bean = data.get(position);
        if (holder instanceof DayViewHolder) {
            ((DayViewHolder) holder).bindView(bean);
        } else {
            // For rows [day, run, run, day, run], position 1 gives false, position 2 gives true
            // (the next row is a day) and position 4 gives true (it is the final row).
            boolean lastOfDay = position == data.size() - 1 || data.get(position + 1).getItemType() == TYPE_DAY;
            ((LogReportViewHolder) holder).bindView(bean, lastOfDay, log -> {
                // The listener is read at click time, so a listener set after binding still
                // receives clicks from rows already on screen.
                if (listener != null) {
                    listener.onItemClick(log);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(LogStatusBean logStatusBean);
    }
}
