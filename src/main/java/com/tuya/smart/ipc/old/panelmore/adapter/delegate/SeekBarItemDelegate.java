/*
 * Renders SimpleDisplayItem entries as a row holding a TouchSeekBar. Binding sets the bar to the
 * item's index. Each progress change from the bar is forwarded as onProgressChanged with the bound
 * item's id and the new progress. The holder has no title or dividers; it keeps only the item and
 * the listener.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.SimpleDisplayItem;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.widget.TouchSeekBar;

import java.util.List;

public class SeekBarItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;
    public OnItemOperateListener operateListener;

    public SeekBarItemDelegate(Context context, OnItemOperateListener mListener) {
        inflater = LayoutInflater.from(context);
        operateListener = mListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_recycle_item_seek_bar, parent, false),operateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Only the runtime type is tested; the cast in onBindViewHolder depends on it.
        return items.get(position) instanceof SimpleDisplayItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> playloads) {
        ((ViewHolder) holder).update((SimpleDisplayItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by update and read by the progress callback, so the reported id is that of the item
         * shown when the change happens.
         */
        public SimpleDisplayItem mItem;
        public TouchSeekBar mSeekBar;
        public OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener mListener) {
            super(itemView);
            mOnItemOperateListener = mListener;
            mSeekBar = itemView.findViewById(R.id.camera_ring_volume_seekBar);
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View view, int progress) {
                    String message = "progress " + progress;
                    // Progress is passed through unchanged, with no scaling between the bar and
                    // the item's index; for example, progress 40 is reported as 40.
                    mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                }
            });
        }

        public void update(SimpleDisplayItem item) {
            mItem = item;
            // getIndex is used directly as the bar's progress, on the same scale that the callback
            // reports back.
            mSeekBar.setProgress(item.getIndex());
        }
    }

}
