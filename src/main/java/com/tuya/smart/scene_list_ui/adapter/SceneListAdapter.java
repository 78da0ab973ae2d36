/*
 * Feeds a RecyclerView grid of scene items, where each SmartSceneBeanWrapper's item type picks its
 * view holder, its binding and its span. Types 1 to 3 become manual scene cards, 16 to 18 smart
 * scene cards, 32 and 33 empty-state rows, and every other type a group-title row, whose title is
 * set only for 49 to 52. setData replaces and addData appends, each followed by a full refresh.
 * Card clicks go to the single ManualAndSmartClickListener when one is set. The span rules take
 * effect only after a caller installs getSpanSizeLookup() on its GridLayoutManager.
 */
package com.tuya.smart.scene_list_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.widget.ManualSceneCardView;
import com.tuya.smart.scene.widget.SmartSceneCardView;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;
import com.tuya.smart.scene.widget.interfaces.OnSmartClickListener;
import com.yangping.scene_list_ui.R;

import java.util.ArrayList;
import java.util.List;

public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setData and addData copy entries in rather than keeping the caller's
     * list, and the span lookup below reads this same list.
     */
    public final List<SmartSceneBeanWrapper> mData = new ArrayList<>();
    public LayoutInflater mLayoutInflater;
    public Context mContext;
    /**
     * May stay null; every forwarded click checks it, so clicks are dropped until setListener is
     * called.
     */
    public ManualAndSmartClickListener mListener;

    public GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Positions outside the data get span 2 instead of failing in mData.get.
            if (position < 0 || position >= mData.size()) {
                return 2;
            }
            SmartSceneBeanWrapper wrapper = mData.get(position);
            switch (wrapper.getItemType()) {
                case 16:
                case 17:
                case 18:
                case 32:
                case 33:
                case 49:
                case 50:
                case 51:
                case 52:
                    return 2;

            }
            // Manual cards and any unlisted type take span 1. With a two-span grid, types [49, 1,
            // 2, 3] lay out as a title row, then cards 1 and 2 side by side, then card 3 alone.
            return 1;
        }
    };

    public SceneListAdapter(Context context) {
        this.mContext = context;
        // Span index caching is switched on only in this constructor.
        mSpanSizeLookup.setSpanIndexCacheEnabled(true);
    }

    /**
     * Unlike the one-argument constructor, this one leaves the span index cache off, and data must
     * not be null for addAll.
     */
    public SceneListAdapter(Context context, List<SmartSceneBeanWrapper> data) {
        this.mContext = context;
        mData.addAll(data);
    }

    /**
     * Appends, then redraws everything through notifyDataSetChanged rather than an item-range
     * notification.
     */
    public void addData(List<SmartSceneBeanWrapper> wrappers) {
        mData.addAll(wrappers);
        notifyDataSetChanged();
    }

    public void setListener(ManualAndSmartClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's item type doubles as the view type, so onCreateViewHolder and
        // onBindViewHolder switch on the same codes.
        return mData.get(position).getItemType();
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        if (position < 0 || position >= mData.size()) {
            return;
        }

        SmartSceneBeanWrapper item = mData.get(position);
        switch (itemViewType) {
            case 1:
            case 2:
            case 3:
                // The casts hold because onCreateViewHolder builds a ManualListViewHolder around a
                // ManualSceneCardView for these same types.
                ManualSceneCardView manualCardView = (ManualSceneCardView) ((ManualListViewHolder) holder).itemView;
                manualCardView.setData(item);
                // A fresh listener is attached on every bind and reads mListener at click time, so
                // a listener set after binding still receives clicks.
                manualCardView.setOnManualClickListener(new OnManualClickListener() {
                    @Override
                    public void onSceneMore(SmartSceneBean bean, int position) {
                        if (mListener != null) mListener.onSceneMore(bean, position);
                    }

                    @Override
                    public void onSceneClick(SmartSceneBean bean, int position) {
                        if (mListener != null) mListener.onSceneClick(bean, position);
                    }

                    @Override
                    public void onSceneSwitch(SmartSceneBean bean, int position) {
                        if (mListener != null) mListener.onSceneSwitch(bean, position);
                    }
                });
                break;

            case 32:
            case 33:
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                emptyHolder.update(item.getEmptyTip(), item.getEmptyResId());
                //如果只有一个Item条目，则将条目高度设置为屏幕高度
                emptyHolder.updateLayout(!(mData.size() > 1));
                break;

            case 16:
            case 17:
            case 18:
                // As with manual cards, the cast relies on onCreateViewHolder having wrapped a
                // SmartSceneCardView for types 16 to 18.
                SmartSceneCardView smartCardView = (SmartSceneCardView) ((SmartListViewHolder) holder).itemView;
                smartCardView.setData(item);
                smartCardView.setOnSmartClickListener(new OnSmartClickListener() {

                    @Override
                    public void onSceneClick(SmartSceneBean bean, int position) {
                        if (mListener != null) mListener.onSceneClick(bean, position);
                    }

                    @Override
                    public void onSceneMore(SmartSceneBean bean, int position) {
                        if (mListener != null) mListener.onSceneMore(bean, position);
                    }

                    @Override
                    public void onSceneExecute(SmartSceneBean bean, int position) {
                        if (mListener != null) mListener.onSceneExecute(bean, position);
                    }
                });
                break;
            case 49:
            case 50:
            case 51:
            case 52:
                // Types 49 to 52 reach the default branch of onCreateViewHolder, which supplies
                // this GroupTitleViewHolder.
                GroupTitleViewHolder groupTitleViewHolder = (GroupTitleViewHolder) holder;
                groupTitleViewHolder.update(item.getGroupTitle());
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is created lazily from the adapter's context and reused for the empty and
        // title layouts, while card views take the parent's context.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        switch (viewType) {
            case 1:
            case 2:
            case 3:
                return new ManualListViewHolder(new ManualSceneCardView(parent.getContext()));
            case 32:
            case 33: {
                View itemView = mLayoutInflater.inflate(R.layout.scene_ui_recycle_item_empty_scene_list, parent, false);
                return new EmptyViewHolder(itemView);
            }
            case 16:
            case 17:
            case 18:
                return new SmartListViewHolder(new SmartSceneCardView(parent.getContext()));
            // Any type not listed above, including 49 to 52, gets a group-title row.
            default: {
                View itemView = mLayoutInflater.inflate(R.layout.scene_ui_recycle_item_group_title, parent, false);
                return new GroupTitleViewHolder(itemView);
            }
        }
    }

    /**
     * Replaces the contents wholesale; because entries are copied, later edits to the caller's
     * list do not reach the adapter until the next setData.
     */
    public void setData(List<SmartSceneBeanWrapper> wrappers) {
        mData.clear();
        mData.addAll(wrappers);
        String s = "adapter:mData.size->" + mData.size();
        notifyDataSetChanged();
    }

    /**
     * Single sink for both card kinds: manual cards report click, switch and more, while smart
     * cards report click, more and execute.
     */
    public interface ManualAndSmartClickListener {
        void onSceneClick(SmartSceneBean bean, int position);

        void onSceneSwitch(SmartSceneBean bean, int position);

        void onSceneMore(SmartSceneBean bean, int position);

        void onSceneExecute(SmartSceneBean bean, int position);

    }

    public static class ManualListViewHolder extends RecyclerView.ViewHolder {


        public ManualListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SmartListViewHolder extends RecyclerView.ViewHolder {

        public SmartListViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds tv_group_title once at creation so each bind only sets text.
     */
    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvGroupTitle;

        public GroupTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvGroupTitle = itemView.findViewById(R.id.tv_group_title);
        }

        public void update(String title) {
            mTvGroupTitle.setText(title);
        }
    }

    /**
     * Holds the empty-state row; mRootView is the rl_root_container view whose layout params
     * updateLayout replaces on each bind.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvTip;
        public ImageView mIvEmptyIcon;
        public View mRootView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.rl_root_container);
            mTvTip = itemView.findViewById(R.id.tv_no_scene);
            mIvEmptyIcon = itemView.findViewById(R.id.iv_empty);
        }

        public void update(String tips, @DrawableRes int emptyIconRes) {
            mTvTip.setText(tips);
            mIvEmptyIcon.setImageResource(emptyIconRes);
        }

        /**
         * Width is always MATCH_PARENT; height is MATCH_PARENT when full-screen, otherwise 310dp
         * converted to pixels with DensityUtils.dp2px.
         */
        public void updateLayout(boolean isFullScreenHeight) {
            int heightInPixels = isFullScreenHeight ? RecyclerView.LayoutParams.MATCH_PARENT
                    : DensityUtils.dp2px(mRootView.getContext(), 310.0F);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, heightInPixels);
            mRootView.setLayoutParams(params);
        }
    }

    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}
