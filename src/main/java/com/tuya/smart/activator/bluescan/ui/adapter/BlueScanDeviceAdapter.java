// The BLE scan list: one row per found device with its name, its pairing state and the button that fits the state
// (add, cancel while pairing, retry); a row pairing longer than the activation timeout is reported timed out.
package com.tuya.smart.activator.bluescan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.ui.R;

import java.util.ArrayList;
import java.util.List;

public class BlueScanDeviceAdapter extends RecyclerView.Adapter<BlueScanDeviceAdapter.Holder> {
    public interface ChildClickListener {
        void onAddDeviceClick(TyDiscoverDeviceData deviceRespBean);

        void onCancelClick(TyDiscoverDeviceData deviceRespBean);

        void onRetryClick(TyDiscoverDeviceData deviceRespBean);
    }

    public interface ItemDeviceTimeOutListener {
        void onTimeOutItem();
    }

    /** A row still pairing after this long is failed and the queue moves on. */
    private static final long ITEM_TIMEOUT_MS = 120_000L;

    private final Context context;
    /**
     * getDataList hands out this live list, so a caller that changes it also changes the rows
     * without any notify call.
     */
    private final List<TyDiscoverDeviceData> dataList = new ArrayList<>();
    /**
     * Timeouts run on the main thread. Each one is posted with its row object as the token, so one
     * row's timer can be cancelled without touching the others.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ChildClickListener childClickListener;
    private ItemDeviceTimeOutListener timeOutListener;

    public BlueScanDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setOnChildClickListener(ChildClickListener listener) {
        this.childClickListener = listener;
    }

    public void setItemDeviceTimeOutListener(ItemDeviceTimeOutListener listener) {
        this.timeOutListener = listener;
    }

    public List<TyDiscoverDeviceData> getDataList() {
        return dataList;
    }

    public void addData(TyDiscoverDeviceData data) {
        dataList.add(data);
        notifyItemInserted(dataList.size() - 1);
    }

    /**
     * Counts only rows in the complete state. Failed, retry and in-progress rows are left out, so
     * 5 rows with 2 complete gives 2.
     */
    public int getCurrentSuccessedDeviceNum() {
        int n = 0;
        for (TyDiscoverDeviceData data : dataList) {
            if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
                n++;
            }
        }
        return n;
    }

    /** The batch starts pairing: its rows show progress and time out after the activation timeout. */
    public void startItemStatus(List<TyDiscoverDeviceData> list) {
        for (TyDiscoverDeviceData data : list) {
            data.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
            data.setProcess(1f);
            // Clearing this row's pending timeout first means a row started again gets one fresh
            // 120 s timer, not two.
            handler.removeCallbacksAndMessages(data);
            // The timer is set on the uptime clock. A row started at uptime 10,000 ms is checked
            // at 130,000 ms.
            handler.postAtTime(new Timeout(data), data, SystemClock.uptimeMillis() + ITEM_TIMEOUT_MS);
        }
        notifyDataSetChanged();
    }

    /** Rows queued behind the pairing one: shown in progress, not yet started. */
    public void processItemStatus(List<TyDiscoverDeviceData> list) {
        for (TyDiscoverDeviceData data : list) {
            data.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
            data.setProcess(0f);
        }
        notifyDataSetChanged();
    }

    /** Add-all: every row waiting to be added is queued; rows that need Wi-Fi only when a Wi-Fi name is known. */
    public void startAllStatus(boolean hasWifi) {
        // No timers are posted here. A row only starts timing when startItemStatus later marks it
        // with progress 1.
        for (TyDiscoverDeviceData data : dataList) {
            TyDeviceStateEnum state = data.getDeviceState();
            // Rows that are complete, failed or already in progress stay as they are. A row that
            // needs Wi-Fi stays in the add state when hasWifi is false.
            if ((state == TyDeviceStateEnum.DEVICE_ADD_STATE || state == TyDeviceStateEnum.DEVICE_RETRY_STATE)
                    && (hasWifi || !data.isNeedWifiDevice())) {
                data.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
                data.setProcess(0f);
            }
        }
        notifyDataSetChanged();
    }

    public void successItemStatus(int position) {
        setState(position, TyDeviceStateEnum.DEVICE_COMPLETE_STATE, null);
    }

    /** A paired row stays paired: the end of a mesh batch reports every row of the batch. */
    public void failureItemStatus(int position, String errMsg) {
        // An out-of-range position still reaches setState, which ignores it. A completed row is
        // the only in-range case that is skipped.
        if (position < 0 || position >= dataList.size()
                || dataList.get(position).getDeviceState() != TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
            setState(position, TyDeviceStateEnum.DEVICE_FAIL_STATE, errMsg);
        }
    }

    public void retryItemStatus(int position, String errMsg) {
        setState(position, TyDeviceStateEnum.DEVICE_RETRY_STATE, errMsg);
    }

    public void cancelItemStatus(int position) {
        setState(position, TyDeviceStateEnum.DEVICE_ADD_STATE, null);
    }

    /**
     * A null token removes every pending row timeout posted on this handler.
     */
    public void stopUiRefresh() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Positions outside the list are ignored. Resetting progress to 0 also disarms any pending
     * Timeout for the row, because run requires progress above 0.
     */
    private void setState(int position, TyDeviceStateEnum state, String message) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        TyDiscoverDeviceData data = dataList.get(position);
        data.setDeviceState(state);
        data.setProcess(0f);
        messages.put(data, message);
        notifyItemChanged(position);
    }

    /**
     * Status text for each row object, written by setState. A null message, or a row never given
     * one, shows as empty text.
     */
    private final java.util.Map<TyDiscoverDeviceData, String> messages = new java.util.HashMap<>();

    private final class Timeout implements Runnable {
        private final TyDiscoverDeviceData data;

        Timeout(TyDiscoverDeviceData data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Fails the row only if it is still in progress from startItemStatus. A row that has
            // since succeeded, been cancelled, been retried or been re-queued is left alone.
            if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE && data.getProcess() > 0f) {
                // The row's current position is looked up again here. If the row is no longer in
                // the list, indexOf returns -1 and setState changes nothing.
                setState(dataList.indexOf(data), TyDeviceStateEnum.DEVICE_FAIL_STATE,
                        context.getString(R.string.ty_activator_add_device_failure));
                // Lets the page move on to the next queued device after this row fails.
                if (timeOutListener != null) {
                    timeOutListener.onTimeOutItem();
                }
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blue_scan_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TyDiscoverDeviceData data = dataList.get(position);
        holder.name.setText(data.getDeviceName());
        String message = messages.get(data);
        holder.status.setText(message == null ? "" : message);
        TyDeviceStateEnum state = data.getDeviceState();
        // The button is made visible again on every bind, because a recycled holder may have been
        // hidden for a completed or failed row.
        holder.action.setVisibility(View.VISIBLE);
        if (state == TyDeviceStateEnum.DEVICE_ADD_STATE) {
            holder.action.setText(R.string.ty_activator_scan_add);
            // The listener is read only when the button is clicked, so it has to be set before the
            // list can be tapped.
            holder.action.setOnClickListener(v -> childClickListener.onAddDeviceClick(data));
        } else if (state == TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
            holder.action.setText(R.string.ty_activator_scan_cancel);
            holder.action.setOnClickListener(v -> childClickListener.onCancelClick(data));
        } else if (state == TyDeviceStateEnum.DEVICE_RETRY_STATE) {
            holder.action.setText(R.string.ty_activator_scan_retry);
            holder.action.setOnClickListener(v -> childClickListener.onRetryClick(data));
        } else {
            holder.action.setVisibility(View.GONE);
            holder.action.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final TextView action;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            status = itemView.findViewById(R.id.tv_device_status);
            action = itemView.findViewById(R.id.tv_device_action);
        }
    }
}
