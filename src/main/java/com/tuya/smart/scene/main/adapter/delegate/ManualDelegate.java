/*
 * Binds manual scenes in the scene list to cards. The delegate claims list positions that hold a
 * manual SmartSceneBean, inflates one ManualListViewHolder per card, and passes each bound bean to
 * the holder's update. update copies the bean into the card's background image, cover color and
 * gradient, icon, title and active-action count. It also stores the bean as the tag of the three
 * clickable views. The holder's one click listener reads that tag back, so a click reports the
 * bean bound most recently, and passes it to the listener given at construction. Scenes with a
 * geofence condition are dimmed and made unclickable unless the account counts as foreign.
 */
package com.tuya.smart.scene.main.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.common.light.CountryCodeUtil;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.common.light.SceneItemAdapter;
import com.tuya.smart.common.light.SceneTaskUtils;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ISceneUIItem;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.List;
import java.util.Locale;

public class ManualDelegate extends SceneItemAdapter {

    /**
     * Handed unchanged to every holder this delegate creates. If it is null, clicks are still
     * tracked but reach no listener.
     */
    public OnCreateByTemplateItemListener itemListener;

    public ManualDelegate(Context context, LayoutInflater inflater, OnCreateByTemplateItemListener listener) {
        super(context, inflater);
        this.itemListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ManualListViewHolder(layoutInflater.inflate(R.layout.scene_list_manual_item, parent, false), itemListener);
    }

    /**
     * A position belongs to this delegate only when its item is a SmartSceneBean and isManual()
     * returns true. Other beans and title rows are left to the other delegates.
     */
    @Override
    public boolean isForViewType(@NonNull List<ISceneUIItem> items, int position) {
        return items.get(position) instanceof SmartSceneBean && ((SmartSceneBean) items.get(position)).isManual();
    }

    @Override
    public void onBindViewHolder(@NonNull List<ISceneUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The superclass bind runs first. The holder and item are then cast without checks, which
        // depends on isForViewType having sent only manual SmartSceneBean items to holders made by
        // onCreateViewHolder.
        super.onBindViewHolder(items, position, holder, payloads);
        ((ManualListViewHolder) holder).update(context, position, (SmartSceneBean) items.get(position));
    }


    /**
     * Caches the card's child views once per inflated layout, so each rebind only updates their
     * content.
     */
    public static class ManualListViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView sceneBg;
        public View viewColor;
        public View viewGradient;
        public SimpleDraweeView sdvIcon;
        public TextView tvTitle;
        public TextView tvActionNum;
        public ImageView ivMore;
        public AnimCardView itemLay;
        public ImageView ivRecomandAdd;


        public OnCreateByTemplateItemListener mListener;

        public ManualListViewHolder(View itemView, OnCreateByTemplateItemListener listener) {
            super(itemView);
            sceneBg = itemView.findViewById(R.id.scene_bg);
            viewColor = itemView.findViewById(R.id.view_color);
            viewGradient = itemView.findViewById(R.id.view_gradient);
            sdvIcon = itemView.findViewById(R.id.sdv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvActionNum = itemView.findViewById(R.id.tv_action_num);
            ivMore = itemView.findViewById(R.id.iv_more);
            itemLay = itemView.findViewById(R.id.itemLay);
            ivRecomandAdd = itemView.findViewById(R.id.iv_recomand_add);
            this.mListener = listener;
            // mOnClickListener is declared further down, but it is an instance field initializer,
            // so it is assigned before this constructor body runs and is not null here. Listeners
            // are attached once per holder. The scene each click reports comes from the view tags
            // that update sets on every bind.
            ClickHelper.setOnClickListener(itemLay, mOnClickListener);
            ClickHelper.setOnClickListener(ivMore, mOnClickListener);
            ClickHelper.setOnClickListener(ivRecomandAdd, mOnClickListener);
        }

        public void update(Context context, int index, SmartSceneBean sceneListBean) {
            // The tags are the only link between a click and its scene, so all three must be
            // refreshed on every bind. Otherwise a recycled card would report the scene it showed
            // before.
            itemLay.setTag(sceneListBean);
            ivMore.setTag(sceneListBean);
            ivRecomandAdd.setTag(sceneListBean);
            // An empty background clears the image, so a recycled holder does not keep the
            // previous scene's background.
            if (!TextUtils.isEmpty(sceneListBean.getBackground())) {
                Uri uri = Uri.parse(sceneListBean.getBackground());
                sceneBg.setImageURI(uri);
            } else {
                sceneBg.setImageURI((Uri) null);
            }

            // The stored cover color has no leading '#', so one is prefixed. An empty value falls
            // back to the fixed hex color written here.
            String coverColor;
            if (TextUtils.isEmpty(sceneListBean.getCoverColor())) {
                coverColor = "#" + "63A993";
            } else {
                coverColor = "#" + sceneListBean.getCoverColor();
            }
            // Color.parseColor throws IllegalArgumentException for text it cannot read. The catch
            // then leaves both the solid strip and the gradient as they were.
            try {

                viewColor.setBackgroundColor(Color.parseColor(coverColor));
                int[] colors = {Color.parseColor(coverColor), context.getResources().getColor(R.color.transparent)};
                // The gradient runs left to right, from the cover color to the transparent
                // resource color.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                viewGradient.setBackground(gradientDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(sceneListBean.getCoverIcon())) {
                Uri uri = Uri.parse(sceneListBean.getCoverIcon());
                sdvIcon.setImageURI(uri);
                sdvIcon.setColorFilter(Color.WHITE);
            }
            tvTitle.setText(sceneListBean.getName());
            // The string resource is a format pattern. Its argument is the count that
            // SceneTaskUtils.countActiveTasks returns for the scene's actions, formatted with the
            // default locale.
            tvActionNum.setText(String.format(Locale.getDefault(), context.getString(R.string.ty_scene_action_count), SceneTaskUtils.countActiveTasks(sceneListBean.getActions())));

            // Exactly one of the two buttons is visible. Recommended scenes show the add button
            // instead of the more button, and both report onMoreClick.
            if (sceneListBean.isRecommended()) {
                ivMore.setVisibility(View.GONE);
                ivRecomandAdd.setVisibility(View.VISIBLE);
            } else {
                ivRecomandAdd.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            }

            // Example: a geofence scene on a non-foreign account gets alpha 0.6, and all three
            // click targets are turned off. On a foreign account, or with no geofence condition,
            // alpha returns to 1.0 and the targets become clickable again, which also resets a
            // recycled card.
            boolean isHasGeofence = LightSceneHelper.hasGeofenceCondition(sceneListBean.getConditions());
            itemView.setAlpha(isHasGeofence && !CountryCodeUtil.isForeignAccount() ? 0.6f : 1.0f);
            itemLay.setClickable(!isHasGeofence || CountryCodeUtil.isForeignAccount());
            ivMore.setClickable(!isHasGeofence || CountryCodeUtil.isForeignAccount());
            ivRecomandAdd.setClickable(!isHasGeofence || CountryCodeUtil.isForeignAccount());

        }


        public View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Views are told apart by id. A click on the card body reports onItemClick with a
                // fixed position argument of 0. The more and add buttons both report onMoreClick
                // with the tagged bean.
                if (v.getId() == itemLay.getId()) {
                    if (mListener != null) {
                        mListener.onItemClick(0, (SmartSceneBean) v.getTag());
                    }
                } else if (v.getId() == ivMore.getId() || v.getId() == ivRecomandAdd.getId()) {
                    if (mListener != null) {
                        mListener.onMoreClick((SmartSceneBean) v.getTag());
                    }
                }
            }
        };


    }
}
