/*
 * Renders one day's face records as bare TextView rows showing each record's time, with two modes
 * switched by transformStatus, setStatus and cancel. In edit mode a tap flips the record's own
 * select flag and redraws that row. In normal mode the tap goes to the OnClickListener with the
 * record and its position. The list passed in is kept rather than copied, so selections live on
 * the caller's record objects and stay visible to it.
 */
package com.tuya.smart.ipc.recognition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.WidgetUtil;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;

import java.util.List;

/**
 * The records of one day in a face's record list, each showing its time. In edit mode (status 1) a tap selects or
 * unselects a record; otherwise a tap goes to the listener.
 */
public class FaceDetailChildAdapter extends RecyclerView.Adapter<FaceDetailChildAdapter.Holder> {

    /**
     * Receives normal-mode taps only.
     */
    public interface OnClickListener {
        void onClick(FaceRecordAllBean record, int position);
    }

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_EDIT = 1;

    private final Context context;
    private final List<FaceRecordAllBean> records;
    private final OnClickListener listener;
    private int status = STATUS_NORMAL;

    public FaceDetailChildAdapter(Context context, List<FaceRecordAllBean> records, OnClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    /** Switches between normal and edit mode. */
    public void transformStatus() {
        // EDIT becomes NORMAL, and any other status becomes EDIT.
        setStatus(status == STATUS_EDIT ? STATUS_NORMAL : STATUS_EDIT);
    }

    public void setStatus(int status) {
        this.status = status;
        // Rebinds every row so highlights appear or vanish with the mode.
        notifyDataSetChanged();
    }

    /** Leaves edit mode with nothing selected. */
    public void cancel() {
        // Clears every record's flag first so a later edit mode starts with nothing selected.
        for (FaceRecordAllBean record : records) {
            record.setSelect(false);
        }
        setStatus(STATUS_NORMAL);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FaceRecordAllBean record = records.get(position);
        // Keeps the formatted time from index 11 on; a string shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        holder.time.setText(WidgetUtil.parseTime(record.getCreateTime()).substring(11));
        // Highlights only in edit mode, so flags left set do not show in normal mode.
        holder.time.setSelected(status == STATUS_EDIT && record.isSelect());
        holder.time.setOnClickListener(v -> {
            // The mode is read at tap time, not at bind time.
            if (status == STATUS_EDIT) {
                record.setSelect(!record.isSelect());
                // Rebinds only this row, at the position captured when it was bound.
                notifyItemChanged(position);
            } else {
                listener.onClick(record, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;

        Holder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always makes the item view a TextView.
            time = (TextView) itemView;
        }
    }
}
