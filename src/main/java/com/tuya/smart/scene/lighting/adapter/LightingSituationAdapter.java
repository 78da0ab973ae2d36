/*
 * Shows a grid or list of lighting situations, each as an icon or looping Lottie animation with a
 * name, and tracks one selected item. Selection lives in a map from situation id to a flag, plus
 * the previous and current selected ids. A tap clears every flag, marks the tapped id, redraws the
 * old and new rows and calls the registered listener. setMap selects an id from code, rmSelect
 * clears the selection, and setData swaps the list. The adapter-wide dpCode picks both the item
 * layout and which image view each holder uses.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.scene.lighting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LightingSituationAdapter extends RecyclerView.Adapter<LightingSituationAdapter.SituaitonViewHolder> {

    public Context mContext;
    public List<TuyaLightSceneSituationDataBean> beans;
    /**
     * Keyed by situation id, not adapter index; update() treats an id missing from the map as
     * unselected.
     */
    public Map<Long, Boolean> map = new HashMap<>();
    /**
     * Both positions hold situation ids, with -1 meaning nothing selected; the click handler uses
     * them to find which two rows to redraw.
     */
    public Long originalPosition = -1L;
    public Long currentPosition = -1L;

    /**
     * Taken from the source bean once; "scene_data" gives the static-image layout and any other
     * value the animation layout.
     */
    public String sceneDpCode;
    public OnSituationItemClickListener onSituationItemClickListener;

    public static final String SITUATION_TYPE_DREAMLIGHT = "dreamlight_scene_mode";
    public static final String SITUATION_TYPE_SCENELIST = "scene_select";
    public static final String SITUATION_TYPE_SCENE = "scene_data";


    public LightingSituationAdapter(Context context, TuyaLightSceneSituationBean bean) {
        this.mContext = context;
        this.sceneDpCode = bean.getDpCode();
        // The constructor copies the list, while setData keeps the caller's list as given.
        beans = new ArrayList<>(bean.getData());
        for (TuyaLightSceneSituationDataBean situationDataBean : beans) {
            map.put(situationDataBean.getSituationId(), false);
        }

        originalPosition = -1L;
        currentPosition = -1L;
    }

    public void rmSelect() {
        for (Long i : map.keySet()) {
            map.put(i, false);
        }

        originalPosition = -1L;
        currentPosition = -1L;

        notifyDataSetChanged();
    }


    /**
     * Ids from the previous list are not removed from the map; they stay as false entries.
     */
    public void setData(List<TuyaLightSceneSituationDataBean> beans) {
        this.beans = beans;
        for (TuyaLightSceneSituationDataBean bean : this.beans) {
            map.put(bean.getSituationId(), false);
        }

        originalPosition = -1L;
        currentPosition = -1L;

        notifyDataSetChanged();
    }

    /**
     * The argument is a situation id. rmSelect must run first because it resets both positions to
     * -1, which would otherwise overwrite the new selection; the two calls lead to two full
     * refreshes.
     */
    public void setMap(Long position, boolean b) {
        rmSelect();

        map.put(position, b);
        originalPosition = position;
        currentPosition = originalPosition;

        notifyDataSetChanged();
    }

    public void setOnSituationItemClickListener(OnSituationItemClickListener onSituationItemClickListener) {
        this.onSituationItemClickListener = onSituationItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SituaitonViewHolder holder, int position) {
        holder.update(beans.get(position));
    }

    @NonNull
    @Override
    public SituaitonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter gets the same layout.
        if (sceneDpCode.equals(SITUATION_TYPE_SCENE)) {
            return new SituaitonViewHolder(View.inflate(mContext, R.layout.scene_lighting_item_situation, null));
        } else {
            return new SituaitonViewHolder(View.inflate(mContext, R.layout.scene_lighting_item_situation_dreamlight, null));
        }
    }


    public class SituaitonViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView sdv_situation;
        public TextView tv_situation;
        public LottieAnimationView sdv_situation_anim;
        public ImageView sdv_situation_bg;

        public SituaitonViewHolder(@NonNull View itemView) {
            super(itemView);

            // Only one of sdv_situation and sdv_situation_anim is looked up; the other stays null
            // for this holder.
            if (SITUATION_TYPE_SCENE.equals(sceneDpCode)) {
                sdv_situation = itemView.findViewById(R.id.sdv_situation);
            } else {
                sdv_situation_anim = itemView.findViewById(R.id.sdv_situation_anim);

                sdv_situation_anim.setRepeatCount(LottieDrawable.INFINITE);
                sdv_situation_anim.setFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(@NonNull Throwable result) {
                        // Animation load failures are ignored
                    }
                });
            }

            sdv_situation_bg = itemView.findViewById(R.id.sdv_situation_bg);
            tv_situation = itemView.findViewById(R.id.tv_situation);

            // clickListener is a field initializer, which runs right after super(), so it is
            // already set here even though it is declared below.
            itemView.setOnClickListener(clickListener);
        }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the bean that update() stored on this row at its last bind.
                ViewTrackerAgent.onClick(v);     TuyaLightSceneSituationDataBean bean = (TuyaLightSceneSituationDataBean) v.getTag();

                Iterator<Long> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    Long position = iterator.next();
                    map.put(position, false);
                }

                map.put(bean.getSituationId(), true);

                // Tapping the same item twice makes both ids equal, so the check below redraws
                // that row only once.
                originalPosition = currentPosition;
                currentPosition = bean.getSituationId();

                // With no listener set, the map changes but no row is redrawn until the next bind.
                if (onSituationItemClickListener != null) {
                    // Refresh the previously selected item and the newly selected one
                    for (int i = 0; i < beans.size(); i++) {
                        TuyaLightSceneSituationDataBean bean1 = beans.get(i);

                        if (originalPosition!=-1L&&originalPosition == bean1.getSituationId()) {
                            notifyItemChanged(i);
                        }

                        if (currentPosition !=-1L&&currentPosition!=originalPosition &&currentPosition == bean1.getSituationId()) {
                            notifyItemChanged(i);
                        }
                    }

                    onSituationItemClickListener.onItemClick(getAdapterPosition(), bean);
                }
            }
        };

        public void update(TuyaLightSceneSituationDataBean bean) {

            // Example: an id added after construction and never put in the map reads null here and
            // is shown as unselected.
            Boolean isSelected = map.get(bean.getSituationId());
            isSelected = isSelected == null ? false : isSelected;
            if (isSelected) {
                // The scene layout shows or hides a background view, while the animation layout
                // swaps between selected and unselected circle drawables.
                if (sceneDpCode.equals(SITUATION_TYPE_SCENE)) {
                    sdv_situation_bg.setVisibility(View.VISIBLE);
                } else {
                    sdv_situation_bg.setImageResource(R.drawable.scene_lighting_circle_12);
                }

                tv_situation.setTextColor(mContext.getResources().getColor(R.color.uispecs_lighting_main_color));
            } else {
                if (sceneDpCode.equals(SITUATION_TYPE_SCENE)) {
                    sdv_situation_bg.setVisibility(View.GONE);
                } else {
                    sdv_situation_bg.setImageResource(R.drawable.scene_lighting_circle_12_unselected);
                }
                tv_situation.setTextColor(mContext.getResources().getColor(R.color.ty_theme_color_b3_n1));
            }

            // The icon view is picked from the item's own dpCode: dreamlight and scene-select
            // items load an animation, and all other codes load a static image.
            if (SITUATION_TYPE_SCENE.equals(bean.getDpCode())) {
                sdv_situation.setImageURI(Uri.parse(bean.getIcon()));
            } else if (SITUATION_TYPE_DREAMLIGHT.equals(bean.getDpCode()) || SITUATION_TYPE_SCENELIST.equals(bean.getDpCode())) {
                // The situation id is the Lottie cache key, so id 12 caches under "12".
                sdv_situation_anim.setAnimationFromUrl(bean.getIcon(), String.valueOf(bean.getSituationId()));
                sdv_situation_anim.playAnimation();
            } else {
                sdv_situation.setImageURI(Uri.parse(bean.getIcon()));
            }


            tv_situation.setText(bean.getName());

            // Read back by the click listener to know which bean was tapped.
            itemView.setTag(bean);
        }
    }


    public interface OnSituationItemClickListener {
        void onItemClick(int position, TuyaLightSceneSituationDataBean bean);
    }
}
