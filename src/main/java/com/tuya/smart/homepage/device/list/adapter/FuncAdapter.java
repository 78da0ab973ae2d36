/*
 * Lists the popup function entries in a RecyclerView: style switch, device order and room
 * management. updateHomeRole rebuilds the entries from four parallel resource arrays, so each
 * entry's funcType equals its array index and the INDEX_ constants. updateStyle picks which of
 * each bean's few or multi title and icon is shown on the next bind. Every item view gets the one
 * shared click listener and carries its funcType as its tag. The list starts empty until
 * updateHomeRole runs, and neither update method notifies the adapter of changes.
 */
package com.tuya.smart.homepage.device.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.device.list.R;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.ArrayList;
import java.util.List;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.ViewHolder> {
    public static final int INDEX_ORDER = 1;
    public static final int INDEX_ROOM_MANAGER = 2;
    public static final int INDEX_STYLE_SHIFT = 0;
    /**
     * These four arrays are parallel, so index i in each gives the title or icon for funcType i.
     * Index 0 uses grid-sort resources in the few style and list-sort resources in the multi
     * style.
     */
    public static int[] RES_FUNC_NAME_STYLE_FEW = {R.string.sl_homepage_grid_sort, R.string.homepage_device_management_title, R.string.sl_homepage_room_manager};
    public static int[] RES_FUNC_ICON_STYLE_FEW = {R.drawable.home_device_grid_icon, R.drawable.homepage_client_order, R.drawable.homepage_room_manager};
    public static int[] RES_FUNC_NAME_STYLE_MULTI = {R.string.sl_homepage_list_sort, R.string.homepage_device_management_title, R.string.sl_homepage_room_manager};
    public static int[] RES_FUNC_ICON_STYLE_MULTI = {R.drawable.home_device_list_icon, R.drawable.homepage_client_order, R.drawable.homepage_room_manager};
    public List<FuncItemBean> funcItemBeans;
    public Context mContext;
    /**
     * This style applies until updateStyle is called. Only TYPE_FEW selects the few resources; any
     * other style selects the multi ones.
     */
    public Style mCurStyle = Style.TYPE_FEW;
    public LayoutInflater mInflater;
    public View.OnClickListener mOnClickListener;
    /**
     * The -999 start value makes the first updateHomeRole call with any other role build the list.
     */
    public int role = -999;

    /**
     * Holds both style variants of one entry, so a style change needs only a rebind, not a
     * rebuild.
     */
    public static class FuncItemBean {
        public int funcType;
        public int iconResFew;
        public int iconResMulti;
        public int titleResFew;
        public int titleResMulti;
    }

    public FuncAdapter(Context context, View.OnClickListener onClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnClickListener = onClickListener;
        this.mContext = context;
        this.funcItemBeans = new ArrayList();
    }

    public void updateStyle(Style style) {
        this.mCurStyle = style;
    }

    public void updateHomeRole(int role) {
        // Calling again with the same role keeps the current list untouched.
        if (this.role == role) {
            return;
        }
        this.role = role;
        if (this.funcItemBeans == null) {
            this.funcItemBeans = new ArrayList();
        } else {
            this.funcItemBeans.clear();
        }
        // The loop length comes from the few-name array, so the other three arrays must be at
        // least as long. Role -1 yields funcTypes 0 and 2, which is two items; any other role
        // yields 0, 1 and 2.
        for (int i = 0; i < RES_FUNC_NAME_STYLE_FEW.length; i++) {
            // role -1 does not get the order entry
            if (this.role != -1 || i != 1) {
                FuncItemBean funcItemBean = new FuncItemBean();
                funcItemBean.funcType = i;
                funcItemBean.titleResFew = RES_FUNC_NAME_STYLE_FEW[i];
                funcItemBean.titleResMulti = RES_FUNC_NAME_STYLE_MULTI[i];
                funcItemBean.iconResFew = RES_FUNC_ICON_STYLE_FEW[i];
                funcItemBean.iconResMulti = RES_FUNC_ICON_STYLE_MULTI[i];
                this.funcItemBeans.add(funcItemBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (this.funcItemBeans != null) {
            return this.funcItemBeans.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a null list, nothing is bound.
        if (this.funcItemBeans == null) {
            return;
        }
        FuncItemBean bean = this.funcItemBeans.get(position);
        holder.update(bean, this.mCurStyle);
        // Only the order and room entries get a content description here; funcType 0 gets none
        // from this code.
        if (bean.funcType == 1) {
            holder.itemView.setContentDescription(this.mContext.getString(R.string.auto_test_homepage_devicesort));
        } else if (bean.funcType == 2) {
            holder.itemView.setContentDescription(this.mContext.getString(R.string.auto_test_homepage_roommanage));
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(this.mInflater.inflate(R.layout.homepage_item_pop_window_func, parent, false));
        // The listener is attached once, when the holder is created, not on each bind.
        if (this.mOnClickListener != null) {
            viewHolder.itemView.setOnClickListener(this.mOnClickListener);
        }
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvIcon;
        public TextView mTvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mTvTitle = (TextView) itemView.findViewById(R.id.tv_func_title);
            this.mIvIcon = (ImageView) itemView.findViewById(R.id.iv_func_icon);
        }

        /**
         * A null bean leaves the holder unchanged.
         */
        public void update(FuncItemBean bean, Style style) {
            if (bean == null) {
                return;
            }
            // The funcType is stored boxed as the tag, so a shared click listener receiving this
            // view can read which entry it is.
            this.itemView.setTag(Integer.valueOf(bean.funcType));
            if (style == Style.TYPE_FEW) {
                this.mTvTitle.setText(bean.titleResFew);
                this.mIvIcon.setImageResource(bean.iconResFew);
                return;
            }
            this.mTvTitle.setText(bean.titleResMulti);
            this.mIvIcon.setImageResource(bean.iconResMulti);
        }
    }
}
