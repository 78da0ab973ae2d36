/*
 * Supplies function shortcut rows, each an icon and a title, to a RecyclerView. setData either
 * copies caller-provided items or, when given null, builds one default item for each entry of the
 * two parallel resource arrays. Each row is tagged with its item's index and shares one click
 * listener, so the row tag is what tells clicks apart. Text and icon are filled only while the
 * style is TYPE_FEW.
 */
package com.tuya.smart.scene.logs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.light.scene.function.lighting.R;
import com.tuya.smart.scene.logs.bean.LightStyle;

import java.util.List;

public class LightFuncAdapter extends RecyclerView.Adapter<LightFuncAdapter.ViewHolder> {

    public LayoutInflater mInflater;

    public LightStyle mCurStyle = LightStyle.TYPE_FEW;

    /**
     * Supplied by the constructor and refilled in place by setData; getItemCount and
     * onBindViewHolder treat a null list as empty.
     */
    public List<FuncItemBean> funcItemBeans;
    public static final int INDEX_SCENE_MANAGER = 0;
    public static final int INDEX_SCENE_LOG = 1;

    /**
     * Parallel to RES_FUNC_ICON_STYLE_MULTI: position i in each array gives the title and icon of
     * default item i, so both arrays must keep the same length and order.
     */
    public static int[] RES_FUNC_NAME_STYLE_MULTI = new int[]{
            R.string.ty_menu_device,
            R.string.ty_menu_area,
            R.string.ty_menu_secene,
            R.string.ty_light_add_smart,
            R.string.ty_menu_schedule,
            R.string.ty_menu_member
    };

    public static int[] RES_FUNC_ICON_STYLE_MULTI = new int[]{
            R.drawable.scene_lighting_add_device,
            R.drawable.scene_lighting_add_area,
            R.drawable.scene_lighting_add_scene,
            R.drawable.scene_lighting_add_smart,
            R.drawable.scene_lighting_add_schedule,
            R.drawable.scene_lighting_add_member
    };

    public View.OnClickListener mOnClickListener;


    public LightFuncAdapter(Context mContext, List<FuncItemBean> funcItemBeans, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(mContext);
        mOnClickListener = listener;
        this.funcItemBeans = funcItemBeans;
    }

    @Override
    public int getItemCount() {
        return null != funcItemBeans ? funcItemBeans.size() : 0;
    }

    public void setData(List<FuncItemBean> funcBeans) {
        funcItemBeans.clear();
        if (funcBeans == null) {
            // The loop bound comes from the name array; with six names, items 0 to 5 are built,
            // each taking its index, name and icon from position i.
            for (int i = 0; i < RES_FUNC_NAME_STYLE_MULTI.length; i++) {
                FuncItemBean bean = new FuncItemBean();
                bean.index = i;
                bean.nameRes = RES_FUNC_NAME_STYLE_MULTI[i];
                bean.iconRes = RES_FUNC_ICON_STYLE_MULTI[i];
                funcItemBeans.add(bean);
            }
        } else {
            funcItemBeans.addAll(funcBeans);
        }
    }

    /**
     * Only stores the style; rows that are already bound change on their next bind.
     */
    public void updateStyle(LightStyle style) {
        mCurStyle = style;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (funcItemBeans == null) {
            return;
        }
        holder.update(funcItemBeans.get(position), mCurStyle);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.scene_item_pop_window_func,
                parent, false));
        if (null != mOnClickListener) {
            // One listener instance serves every row; it is attached when the holder is created,
            // not on each bind.
            viewHolder.itemView.setOnClickListener(mOnClickListener);
        }
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvTitle;
        public ImageView mIvIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_func_title);
            mIvIcon = itemView.findViewById(R.id.iv_func_icon);
        }

        public void update(FuncItemBean data, LightStyle mCurStyle) {
            if (data == null) {
                return;
            }
            // The tag is set for every style, so click handling still has the index even when the
            // title and icon are left untouched.
            itemView.setTag(data.index);
            if (mCurStyle == LightStyle.TYPE_FEW) {
                mTvTitle.setText(data.nameRes);
                mIvIcon.setImageResource(data.iconRes);
            }
        }
    }

    public static class FuncItemBean {
        public int index;
        public int iconRes;
        public int nameRes;
    }
}
