/*
 * Adapter for the scenes of one room, shown inside that room's row. Each row shows the scene icon
 * and name, plus a checkbox that is ticked when the scene's code equals the selected code given at
 * construction. The list is copied when the adapter is built, so later changes to the caller's
 * list do not show here. A tap reports the scene and its position to the listener installed by
 * RegionListAdapter's row holder.
 */
package com.tuya.smart.scene.schedule.choosescene.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 場景子列表
 */
public class ChildSceneListAdapter extends RecyclerView.Adapter<ChildSceneListAdapter.ChildSceneViewHolder> {
    /**
     * A private copy of the scenes; only the constructor fills it.
     */
    public final List<LightSmartSceneBean> mSmartSceneBean = new ArrayList<>();
    public OnItemClickListener mListener;
    public String mSelectSceneCode;

    public ChildSceneListAdapter(String selectSceneCode, List<LightSmartSceneBean> smartSceneBean) {
        mSelectSceneCode = selectSceneCode;
        // The list passed in must not be null, or addAll throws.
        mSmartSceneBean.addAll(smartSceneBean);
    }

    @Override
    public int getItemCount() {
        return mSmartSceneBean.size();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildSceneViewHolder holder, int position) {
        // getAdapterPosition returns NO_POSITION (-1) when the holder has no current position;
        // that case returns before anything is bound.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition > mSmartSceneBean.size()) {
            return;
        }
        final LightSmartSceneBean bean = mSmartSceneBean.get(adapterPosition);

        holder.bindData(bean, mSelectSceneCode);
        // The listener is read when the click happens, so a listener set after binding still
        // receives it. A null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mListener != null) {
                    mListener.onItemClick(bean, adapterPosition);
                }
            }
        });
    }

    @NonNull
    @Override
    public ChildSceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.scene_schedule_recycle_item_child_scene, parent, false);
        return new ChildSceneViewHolder(view);
    }

    public static class ChildSceneViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView mSdvSceneImg;
        public TextView        mTvSceneName;
        public CheckBoxWithAnim mCbCheck;

        public ChildSceneViewHolder(@NonNull View itemView) {
            super(itemView);

            mSdvSceneImg = itemView.findViewById(R.id.sdv_scene_img);
            mTvSceneName = itemView.findViewById(R.id.tv_scene_name);
            mCbCheck = itemView.findViewById(R.id.cb_check);
        }

        public void bindData(LightSmartSceneBean sceneBean, String selectSceneCode) {
            // An icon that is null or empty leaves the image view as it already was.
            if (!TextUtils.isEmpty(sceneBean.getIcon())) {
                mSdvSceneImg.setImageURI(Uri.parse(sceneBean.getIcon()));
            }
            mTvSceneName.setText(sceneBean.getName());
            // TextUtils.equals treats two nulls as equal, so a null selected code ticks any scene
            // whose code is also null.
            mCbCheck.setChecked(TextUtils.equals(sceneBean.getCode(), selectSceneCode));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LightSmartSceneBean scene, int position);
    }
}
