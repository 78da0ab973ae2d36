/*
 * Lists menu functions in a RecyclerView, one row per function with a title and an icon. setData
 * either copies a caller's list or, given null, builds default entries from two parallel resource
 * arrays. Every row shares one click listener and is tagged with its item's index, so the listener
 * can tell rows apart by tag (INDEX_SCENE_MANAGER 0, INDEX_SCENE_LOG 1). Neither setData nor
 * updateStyle notifies the adapter, so the caller must request a refresh after calling them.
 */
package com.tuya.smart.scene.ui.combination.logs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.ui.combination.R;
import com.tuya.smart.scene.ui.combination.logs.bean.Style;

import java.util.ArrayList;
import java.util.List;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.ViewHolder> {

    public LayoutInflater mInflater;
    public View.OnClickListener mOnClickListener;
    public List<FuncItem> funcItemBeans;
    public Style mCurStyle = Style.TYPE_FEW;

    /**
     * Parallel to RES_FUNC_ICON_STYLE_MULTI: entry i of both arrays forms default item i, so the
     * two arrays must keep the same length and order.
     */
    public static int[] RES_FUNC_NAME_STYLE_MULTI = {
            R.string.ty_scene_menu_manage,
            R.string.ty_scene_menu_log
    };

    public static int[] RES_FUNC_ICON_STYLE_MULTI = {
            R.drawable.scene_manager,
            R.drawable.scene_log
    };

    /**
     * These match the defaults' positions in the arrays, and so the tags set on their rows.
     */
    public static final int INDEX_SCENE_MANAGER = 0;
    public static final int INDEX_SCENE_LOG = 1;

    /**
     * index becomes the row's view tag; nameRes and iconRes are resource ids for the title and the
     * icon.
     */
    public static class FuncItem {
        public int index;
        public int nameRes;
        public int iconRes;
    }

    public FuncAdapter(Context context, View.OnClickListener onClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnClickListener = onClickListener;
        this.funcItemBeans = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // funcItemBeans is public and could be set to null, so binding and counting both guard
        // against it.
        if (funcItemBeans == null) {
            return;
        }
        holder.update(funcItemBeans.get(position), mCurStyle);
    }

    @Override
    public int getItemCount() {
        return funcItemBeans != null ? funcItemBeans.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewRoot = mInflater.inflate(R.layout.scene_item_pop_window_func, parent, false);
        ViewHolder holder = new ViewHolder(viewRoot);

        // 点击事件
        if (mOnClickListener != null) {
            // The same listener instance serves every row. It is set once per created holder, not
            // on each bind.
            holder.itemView.setOnClickListener(mOnClickListener);
        }
        return holder;
    }

    public void setData(List<FuncItem> list) {
        // Clearing first means a null list replaces the current items with the defaults: index 0
        // for the manager entry and index 1 for the log entry.
        funcItemBeans.clear();
        if (list == null) {
            for (int i = 0 ; i < RES_FUNC_NAME_STYLE_MULTI.length ; ++i) {
                FuncItem item = new FuncItem();
                item.index = i;
                item.nameRes = RES_FUNC_NAME_STYLE_MULTI[i];
                item.iconRes = RES_FUNC_ICON_STYLE_MULTI[i];
                funcItemBeans.add(item);
            }
        } else {
            funcItemBeans.addAll(list);
        }
    }

    public void updateStyle(Style style) {
        mCurStyle = style;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  mTvTitle;
        public ImageView mIvIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_func_title);
            mIvIcon = itemView.findViewById(R.id.iv_func_icon);
        }

        public void update(FuncItem item, Style style) {
            if (item == null) {
                return;
            }

            // 设置内容
            itemView.setTag(item.index);

            // Title and icon are set only for TYPE_FEW. Under another style a recycled row keeps
            // its previous item's text and icon while its tag is updated.
            if (style == Style.TYPE_FEW) {
                mTvTitle.setText(item.nameRes);
                mIvIcon.setImageResource(item.iconRes);
            }
        }

    }
}
