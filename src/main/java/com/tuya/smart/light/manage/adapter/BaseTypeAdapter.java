/*
 * Base class for lists that mix head rows, content rows and an empty-state row, each stored as a
 * ListItemWrapper in the inherited mData. getItemViewType picks a row type from the wrapper's
 * flags, and onCreateViewHolder inflates the layout for that type. onBindViewHolder does the
 * shared work, then calls the abstract hooks that subclasses fill in. Heads get their title, a
 * background and a 12dp top margin here. The same margin params are passed to the hooks, so a
 * subclass can change them before they are set back on the view. Each holder is first passed to a
 * DragAndSwipeManager made for this adapter.
 */
package com.tuya.smart.light.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.DragAndSwipeManager;
import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.adapter.base.BaseAdapter;
import com.tuya.smart.light.manage.adapter.base.BaseViewHolder;
import com.tuya.smart.light.manage.bean.ListItemWrapper;

public abstract class BaseTypeAdapter<T> extends BaseAdapter<ListItemWrapper<T>, BaseViewHolder> {

    public static final int TYPE_HEAD = 0x00;
    public static final int TYPE_MIDDLE = 0x01;
    public static final int TYPE_EMPTY = 0x03;
    public DragAndSwipeManager mDraggableController;


    public BaseTypeAdapter(Context context) {
        super(context);
        mDraggableController = new DragAndSwipeManager(this);
    }

    public DragAndSwipeManager getDraggableController() {
        return mDraggableController;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so subclasses can leave mData unset until data arrives.
        if (mData == null || mData.isEmpty()) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty flag is checked before the head flag, so a wrapper with both flags is drawn as
        // the empty row. Any row with neither flag is a content row.
        if (mData.get(position).isEmpty()) {
            return TYPE_EMPTY;
        } else if (mData.get(position).isHead()) {
            return TYPE_HEAD;
        } else {
            return TYPE_MIDDLE;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder itemContent = null;
        if (viewType == TYPE_HEAD) {
            itemContent = new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.light_manage_recycler_item_title, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            itemContent = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.light_manage_recycler_item_empty_data, parent, false));
        } else {
            itemContent = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.light_manage_recycler_item_device, parent, false));
        }
        return itemContent;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        mDraggableController.onBindViewHolder(holder, 0);

        // Empty rows skip both hooks below but still have their params set back at the end,
        // keeping whatever margins they already had.
        if (holder.getItemViewType() == TYPE_EMPTY) {
            onBaseEmptyViewHolder(((EmptyViewHolder) holder).tvEmptyContent);
        }

        // Views inflated against the RecyclerView parent carry its LayoutParams, which extend
        // MarginLayoutParams, so this cast holds.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (holder.getItemViewType() == TYPE_HEAD && holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            ListItemWrapper<T> item = mData.get(headHolder.getAdapterPosition());
            String name = item.getHead();
            headHolder.title.setText(name);
            // The background is chosen here from hasSubItem. AccessoryAdapter's hook then sets it
            // again based on whether the head is open.
            if (item.hasSubItem()) {
                headHolder.title.setBackgroundResource(R.drawable.bg_item_head_expend);
            } else {
                headHolder.title.setBackgroundResource(R.drawable.bg_item_head_collapse);
            }
            // 12dp is turned into pixels for the screen. The head hook runs after this, so it can
            // change the margin.
            params.topMargin = ScreenUtil.dpToPx(mContext, 12.0F);
            onBaseHeadViewHolder(headHolder, params);
        } else if (holder.getItemViewType() == TYPE_MIDDLE && holder instanceof ContentViewHolder) {
            onBaseContentViewHolder((ContentViewHolder) holder, params);
        }
        // Setting params back applies the margins set here and in the hooks.
        holder.itemView.setLayoutParams(params);
    }

    public abstract void onBaseHeadViewHolder(HeadViewHolder holder, ViewGroup.MarginLayoutParams params);

    public abstract void onBaseEmptyViewHolder(TextView tvEmptyContent);

    public abstract void onBaseContentViewHolder(@NonNull ContentViewHolder holder, ViewGroup.MarginLayoutParams params);


    /**
     * Holds the title view of a head row.
     */
    public static class HeadViewHolder extends BaseViewHolder {

        public TextView title;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_head_title);
        }
    }

    /**
     * Holds the views of a content row, each looked up once when the row is inflated.
     */
    public static class ContentViewHolder extends BaseViewHolder {

        public TextView name;

        public TextView tvWait;

        public SimpleDraweeView avatar;
        public ImageView imgDeviceRing;
        public ConstraintLayout clRoot;
        public LinearLayout rightLl;

        public ImageView ivWarn;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_device_name);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_device_img);
            imgDeviceRing = (ImageView) itemView.findViewById(R.id.img_device_ring);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            ivWarn = (ImageView) itemView.findViewById(R.id.iv_warn);
            tvWait = (TextView) itemView.findViewById(R.id.tv_wait);
            rightLl = (LinearLayout) itemView.findViewById(R.id.right_ll);
        }
    }

    /**
     * Holds the text view that onBaseEmptyViewHolder fills with a subclass's empty message.
     */
    public static class EmptyViewHolder extends BaseViewHolder {

        public TextView tvEmptyContent;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEmptyContent = (TextView) itemView.findViewById(R.id.tv_empty_content);
        }
    }
}
