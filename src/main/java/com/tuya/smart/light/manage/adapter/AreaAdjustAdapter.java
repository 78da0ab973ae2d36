/*
 * Backs a list of rooms that the user can reorder and remove. Each row shows a room name, a touch
 * icon and a remove icon. The constructor stores the given list as mData as is, and
 * notifyDataSetChanged(List) swaps in a new one before redrawing. Each holder is passed to a
 * DragAndSwipeManager made for this adapter when it is bound. The adapter removes nothing itself;
 * it only reports the tapped position through OnDeleteListener.
 */
package com.tuya.smart.light.manage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DragAndSwipeManager;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.adapter.base.BaseAdapter;
import com.tuya.smart.light.manage.adapter.base.BaseViewHolder;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class AreaAdjustAdapter extends BaseAdapter<TRoomBean, BaseViewHolder> {
    public DragAndSwipeManager mDraggableController;
    public Context mContext;
    public OnDeleteListener mDeleteListener;

    public AreaAdjustAdapter(Context context, List<TRoomBean> list) {

        super(context);

        mDraggableController = new DragAndSwipeManager(this);
        mContext = context;
        mData = list;
    }

    public DragAndSwipeManager getDraggableController() {
        return mDraggableController;
    }

    @Override
    public int getItemCount() {
        // Unlike BaseTypeAdapter there is no null check, so the list given to the constructor or
        // to notifyDataSetChanged(List) must not be null.
        return mData.size();
    }

    public void notifyDataSetChanged(List<TRoomBean> list) {
        mData = list;
        super.notifyDataSetChanged();

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent drops the layout_ attributes of the row's root view.
        return (BaseViewHolder) new DataViewHolder(View.inflate(mContext, R.layout.light_manage_recycle_item_area_adjust, null));

    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        mDraggableController.onBindViewHolder(holder, -1);

        final DataViewHolder dataViewHolder = (DataViewHolder) holder;
        // The position given to this bind call is used only here to fill the row.
        dataViewHolder.setData(this.mData.get(position));//设置数据

        // The listener is replaced on every bind, so a reused holder never keeps the previous
        // row's handler.
        dataViewHolder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mDeleteListener != null) {
                    // The position is read when the click fires, so it stays correct after rows
                    // move or are removed. Nothing happens until a listener is set.
                    mDeleteListener.onDelete(holder.getAdapterPosition());
                }
            }
        });
        dataViewHolder.iv_remove.setContentDescription(mContext.getString(R.string.auto_test_roomset_remove));
        dataViewHolder.itemView.setContentDescription(mContext.getString(R.string.auto_test_room_list));
        dataViewHolder.iv_touch.setContentDescription(mContext.getString(R.string.auto_test_room_sort));

    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Looks up its views once for each inflated row; setData fills in only the room name.
     */
    public static class DataViewHolder extends BaseViewHolder {

        public TextView tv_room;
        public TextView tv_device_count;
        public ImageView iv_touch;
        public ImageView iv_remove;
        public SwipeMenuRecyclerView mMenuRecyclerView;
        public View rl_touch;

        public DataViewHolder(View itemView) {
            super(itemView);
            tv_room = (TextView) itemView.findViewById(R.id.tv_room);
            tv_device_count = (TextView) itemView.findViewById(R.id.tv_device_count);
            iv_touch = (ImageView) itemView.findViewById(R.id.iv_touch);
            iv_remove = (ImageView) itemView.findViewById(R.id.iv_remove);
            rl_touch = itemView.findViewById(R.id.rl_touch);
        }

        public void setData(final TRoomBean bean) {//用数据填充item的view

            tv_room.setText(bean.getName());

        }
    }


}
