/*
 * Lists areas as rows of a BaseTypeAdapter. Each row holds an AreaItemBean as its data and the
 * area name as its head text. Tapping a head opens AreaDetailActivity with the name, the bean and
 * the home id from setCurrentHomeId, so that setter must run before any tap. changeRoomById lets
 * callers rename or remove an area row by room id. Content rows get no binding here.
 */
package com.tuya.smart.light.manage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.bean.AreaItemBean;
import com.tuya.smart.light.manage.mvp.AreaDetailActivity;

import java.io.Serializable;

public class AreaAdapter extends BaseTypeAdapter<AreaItemBean> {

    public long mCurrentHomeId;

    public void setCurrentHomeId(long currentHomeId){
        this.mCurrentHomeId = currentHomeId;
    }

    public AreaAdapter(Context context) {
        super(context);
    }


    /**
     * Ids of zero or below are ignored. When status is true, the first matching row is renamed and
     * only that row is redrawn; an empty name leaves it unchanged. When status is false, that row
     * is removed and the whole list is redrawn. Only the first match is handled either way.
     */
    public void changeRoomById(long id, boolean status, String name) {
        if(id > 0){
            if (mData == null || mData.isEmpty()) {
                return;
            }
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getData().getRoomId() != id) {
                    continue;
                }

                if (status) {
                    if (!TextUtils.isEmpty(name)) {
                        mData.get(i).setHead(name);
                        //update
                        notifyItemChanged(i);
                    } else {
                        return;
                    }
                } else {
                    mData.remove(mData.get(i));
                    notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override
    public void onBaseHeadViewHolder(final HeadViewHolder holder, ViewGroup.MarginLayoutParams params) {
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_more, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(mContext, AreaDetailActivity.class);
                // The position is read when the click fires, so it stays correct after rows above
                // are renamed or removed.
                intent.putExtra("name", mData.get(holder.getAdapterPosition()).getHead());
                // The bean is cast to Serializable so it can go in the Intent; if AreaItemBean
                // does not implement it, the cast throws.
                intent.putExtra("areaItemBean", (Serializable) mData.get(holder.getAdapterPosition()).getData());
                intent.putExtra("homeId", mCurrentHomeId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onBaseEmptyViewHolder(TextView tvEmptyContent) {
        tvEmptyContent.setText(R.string.ty_light_manage_area_empty);
    }

    @Override
    public void onBaseContentViewHolder(@NonNull ContentViewHolder holder, ViewGroup.MarginLayoutParams params) {

    }

}
