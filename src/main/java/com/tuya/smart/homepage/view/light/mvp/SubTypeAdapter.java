/*
 * Binds a flat list of ItemBean rows in which head rows stand for rooms and carry their children
 * in a sub-item list. Expanding a head splices its children into the flat list right after it, and
 * collapsing removes them again. Two lists are kept: mData is what is shown and oldDatas is a
 * snapshot. changeItemStatus toggles both at the same index so their shapes stay aligned. Clicks
 * on child rows go through one shared listener that reads the view id and the ItemBean stored in
 * the view's tag, then forwards to OnItemClickListener. Subclasses get a hook after each row is
 * bound.
 */
package com.tuya.smart.homepage.view.light.mvp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.BackgroundDrawables;
import com.tuya.smart.common.light.DraggableController;
import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.adapter.BaseAdapter;
import com.tuya.smart.homepage.view.light.adapter.BaseViewHolder;
import com.tuya.smart.homepage.view.light.bean.ItemBean;

import java.util.List;

public abstract class SubTypeAdapter extends BaseAdapter<ItemBean, BaseViewHolder> {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SUB_ITEM = 1;

    public Context mContext;
    public OnItemClickListener mListener;
    public DraggableController mDraggableController;

    /**
     * mData takes the caller's list itself, while oldDatas is rebuilt from it. Dragging starts
     * disabled on the drag controller.
     */
    public SubTypeAdapter(Context context, List<ItemBean> datas) {
        super(context);
        mContext = context;
        mDraggableController = new DraggableController(this);
        mDraggableController.setDragEnabled(false);
        mData = datas;
        setOldDatas(mData);
    }


    /**
     * Shared by all child rows. Each clickable view's tag holds the row's ItemBean. Callbacks fire
     * only after a listener is set, and open and close also briefly change their button's
     * background.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (v.getId() == R.id.item_tv_title) {
                if (mListener != null) {
                    mListener.onNameClick((ItemBean) v.getTag());
                }
            } else if (v.getId() == R.id.fl_close) {
                if (mListener != null) {
                    mListener.onClose((ItemBean) v.getTag());
                    v.setBackground(BackgroundDrawables.getCloseBackground(ScreenUtil.dpToPx(ServiceLocator3.getApplication(), 19.0F)));
                    // After 300 ms the close button is given back the background it was created
                    // with.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setBackground(BackgroundDrawables.getCloseBackground());
                        }
                    }, 300L);
                }
            } else if (v.getId() == R.id.fl_open) {
                if (mListener != null) {
                    mListener.onOpen((ItemBean) v.getTag());
                    v.setBackground(BackgroundDrawables.getOpenBackground(ScreenUtil.dpToPx(ServiceLocator3.getApplication(), 19.0F)));
                    // After 300 ms the open button is given back the background it was created
                    // with.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setBackground(BackgroundDrawables.getOpenBackground());
                        }
                    }, 300L);
                }
            } else if (v.getId() == R.id.item_iv_remove) {
                if (mListener != null) {
                    mListener.onRemove((ItemBean) v.getTag());
                }
            }
        }
    };

    public DraggableController getDraggableController() {
        return mDraggableController;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The head flag alone decides the layout, so a room header must have it set.
        if (mData.get(position).isHead()) {
            return TYPE_TITLE;
        }

        return TYPE_SUB_ITEM;
    }

    @Override
    public void setData(List<ItemBean> datas) {
        // mData is emptied and refilled with new ItemBean objects built from each entry, rather
        // than taking the given list.
        mData.clear();
        for (ItemBean data : datas) {
            ItemBean bean = new ItemBean(data);
            mData.add(bean);
        }
    }

    public void setOldDatas(List<ItemBean> datas) {
        // The snapshot is rebuilt the same way, from new ItemBean objects, so later edits to mData
        // entries do not reach it.
        oldDatas.clear();
        for (ItemBean data : datas) {
            ItemBean bean = new ItemBean(data);
            oldDatas.add(bean);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Each bound holder is registered with the drag controller before it is filled.
        mDraggableController.bindViewHolder(holder, 0);
        final ItemBean bean = mData.get(position);

        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder vh = (HeadViewHolder) holder;
            // An expanded header with children gets only its top corners rounded and no bottom
            // gap, so its children visually join it. Otherwise it is a fully rounded card with a
            // 30 margin below.
            if (bean.isOpen() && bean.getSubItem() != null && !bean.getSubItem().isEmpty()) {
                vh.itemView.setBackgroundResource(R.drawable.homepage_light_item_top_circle_corner);
                ((ViewGroup.MarginLayoutParams)vh.itemView.getLayoutParams()).bottomMargin = 0;
            } else {
                vh.itemView.setBackgroundResource(R.drawable.homepage_light_item_all_circle_corner);
                ((ViewGroup.MarginLayoutParams)vh.itemView.getLayoutParams()).bottomMargin = 30;
            }
            vh.tvTitle.setText(bean.getTitle());
            // The expand arrow is hidden for an empty room and otherwise points up when expanded
            // and down when collapsed.
            if (bean.getSubItem() == null || bean.getSubItem().isEmpty()) {
                vh.ivOperate.setVisibility(View.GONE);
            } else {
                vh.ivOperate.setVisibility(View.VISIBLE);
                vh.ivOperate.setImageResource(bean.isOpen() ? R.drawable.homepage_light_icon_up : R.drawable.homepage_light_icon_down);
            }

            // Uses the position captured at bind time. A full refresh is needed because toggling
            // inserts or removes rows.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    changeItemStatus(position);
                    notifyDataSetChanged();
                }
            });
            onTitleViewHolder(holder, position);
        } else {
            final SubViewHolder vh = (SubViewHolder) holder;
            // A child row closes its group when the next row is a header or the list ends.
            // Example: with rows [H, A, B, H2], B gets rounded bottom corners and a 30 margin,
            // while A gets neither.
            if(position + 1 < mData.size() && !mData.get(position + 1).isHead()) {
                vh.itemView.setBackgroundResource(R.drawable.homepage_light_item_default_corner);
                ((ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams()).bottomMargin = 0;
            } else {
                vh.itemView.setBackgroundResource(R.drawable.homepage_light_item_bottom_circle_corner);
                ((ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams()).bottomMargin = 30;
            }
            if(bean.getData() != null) {
                vh.tvName.setText(bean.getData().getName());
                if (TextUtils.isEmpty(bean.getData().getIconUrl())) {
                    vh.avatar.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_icon_light_adjust));
                } else {
                    vh.avatar.setImageURI(Uri.parse(bean.getData().getIconUrl()));
                }
            } else if(bean.getGroupBean() != null) {
                vh.tvName.setText(bean.getGroupBean().getName());
                if (TextUtils.isEmpty(bean.getGroupBean().getIconUrl())) {
                    vh.avatar.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_icon_light_adjust));
                } else {
                    vh.avatar.setImageURI(Uri.parse(bean.getGroupBean().getIconUrl()));
                }
            }
            // Every child row shows the same off-state ring image.
            vh.avatarRing.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_ring_off));

            // Tags let the shared mOnClickListener know which ItemBean was tapped.
            vh.tvName.setTag(bean);
            vh.tvName.setOnClickListener(mOnClickListener);

            vh.flClose.setTag(bean);
            vh.flClose.setOnClickListener(mOnClickListener);

            vh.flOpen.setTag(bean);
            vh.flOpen.setOnClickListener(mOnClickListener);

            vh.ivRemove.setTag(bean);
            vh.ivRemove.setOnClickListener(mOnClickListener);

            vh.update(bean);
            onSubContentViewHolder(holder, position);
        }
    }

    /**
     * Toggles the same index in the live list and the snapshot. This relies on both lists having
     * that header at that position.
     */
    public void changeItemStatus(int position) {
        generalItem(mData, position);
        generalItem(oldDatas, position);
    }

    /**
     * Flips the row's open flag. On opening, child i is inserted at position + i + 1, so a header
     * at 2 with three children fills indexes 3, 4 and 5. On closing, each child is removed by
     * object equality. The header must have a non-null sub-item list.
     */
    public void generalItem(List<ItemBean> data, int position) {
        ItemBean bean = data.get(position);
        // 闭合和展开
        bean.setOpen(!bean.isOpen());
        if (bean.isOpen()) {
            for (int i = 0; i < bean.getSubItem().size(); i++) {
                data.add(position + i + 1, bean.getSubItem().get(i));
            }
        } else {
            for (ItemBean subItem : bean.getSubItem()) {
                data.remove(subItem);
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows use the title layout and every other type uses the child layout.
        if (viewType == TYPE_TITLE) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.homepage_light_item_adjust_title, parent, false));
        }
        return new SubViewHolder(LayoutInflater.from(mContext).inflate(R.layout.homepage_light_item_adjust_sub_content, parent, false));
    }

    public abstract void onTitleViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onSubContentViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Holds the views of a child row. ivOperate is the item_iv_drag view, the handle the screen's
     * drag helper is attached to.
     */
    public static class SubViewHolder extends BaseViewHolder {
        public SimpleDraweeView avatar;
        public SimpleDraweeView avatarRing;
        public TextView tvName;
        public ImageView ivRemove;
        public ImageView ivOperate;
        public FrameLayout flClose;
        public FrameLayout flOpen;
        public LinearLayout ll_switch;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            ivRemove = itemView.findViewById(R.id.item_iv_remove);
            tvName = itemView.findViewById(R.id.item_tv_title);
            avatar = itemView.findViewById(R.id.item_sdv_icon);
            avatarRing = itemView.findViewById(R.id.iv_dev_icon_ring);
            ivOperate = itemView.findViewById(R.id.item_iv_drag);
            flClose = itemView.findViewById(R.id.fl_close);
            flOpen = itemView.findViewById(R.id.fl_open);
            // Gives the buttons the backgrounds that the click flash restores after 300 ms.
            flClose.setBackground(BackgroundDrawables.getCloseBackground());
            flOpen.setBackground(BackgroundDrawables.getOpenBackground());
        }

        @Override
        public void update(ItemBean bean) {
        }
    }

    /**
     * Holds the title text and the expand arrow of a room header row.
     */
    public static class HeadViewHolder extends BaseViewHolder {
        public TextView tvTitle;
        public ImageView ivOperate;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            ivOperate = itemView.findViewById(R.id.item_iv_operate);
        }

        @Override
        public void update(ItemBean bean) {
        }
    }

    /**
     * Receives child-row taps on the name, close, open and remove views, each with the row's
     * ItemBean.
     */
    public interface OnItemClickListener {
        void onRemove(ItemBean sub);
        void onClose(ItemBean sub);
        void onOpen(ItemBean sub);
        void onNameClick(ItemBean sub);
    }
}
