/*
 * Binds a list of SmartSceneBean items to scene cards sized to half the screen width. One of two
 * layouts is used, fixed by the viewType passed to the constructor. The constructor measures the
 * card size first because every view holder applies it when created. Full binds set the name,
 * background, cover color strip, gradient and click listeners, storing the row position as a view
 * tag. updateBean triggers a partial bind whose Integer payload chooses between refreshing only
 * the switch state or the name and background, and deleteBean removes a row and rebinds the rest
 * so the stored tags stay current.
 */
package com.tuya.smart.scene.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.List;

public class DevManualAndSmartAdapter extends RecyclerView.Adapter<DevManualAndSmartAdapter.ManualAndSmartViewHolder> {

    public View.OnClickListener listener;
    public View.OnClickListener cardListener;
    public Activity context;
    public List<SmartSceneBean> beans;
    /**
     * Chosen once per adapter; every row uses the manual or smart layout it selects, whatever view
     * type RecyclerView passes in.
     */
    public int viewType;
    public int itemWight;
    public int itemHeight;


    public static final int TYPE_MANUAL = 1;
    public static final int TYPE_SMART = 2;

    public static final int ACTION_SMART_SWITCH_TURN = 0;
    public static final int ACTION_PAGE_UPDATE = 1;

    public DevManualAndSmartAdapter(Activity context, List<SmartSceneBean> list, int viewType) {
        this.context = context;
        this.beans = list;
        this.viewType = viewType;
        // Must run before any holder is created, since the holder constructor reads itemWight and
        // itemHeight.
        measureItem();
    }

    private void measureItem() {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin = (int) context.getResources().getDimension(R.dimen.dp_8);
        // Half the screen width minus dp_8; for example, 1080 px wide with dp_8 at 24 px gives a
        // card 516 px wide and 387 px high.
        itemWight = metrics.widthPixels / 2 - margin;
        itemHeight = itemWight * 3 / 4;
    }

    public void deleteBean(int position) {
        beans.remove(position);
        notifyItemRemoved(position);
        // Rebinds from the removed index onward so each remaining row's position tag matches its
        // new index.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOnPageClickListener(View.OnClickListener listener) {
        this.cardListener = listener;
    }

    public void updateBean(SmartSceneBean bean, int position, int actionType) {
        beans.set(position, bean);
        // The action type travels as the payload, which routes the bind to the partial branch
        // below.
        notifyItemChanged(position, actionType);
    }

    @NonNull
    @Override
    public ManualAndSmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (this.viewType == TYPE_MANUAL) {
            view = LayoutInflater.from(context).inflate(R.layout.scene_recycler_item_manual, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.scene_recycler_item_smart, parent, false);
        }
        return new ManualAndSmartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualAndSmartViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, unboxed from the Integer given to updateBean.
            int action = (int) payloads.get(0);
            SmartSceneBean sceneBean = beans.get(position);
            if (viewType == TYPE_SMART && action == ACTION_SMART_SWITCH_TURN) {
                if (sceneBean.isEnabled()) {
                    holder.iv_switch.setImageResource(R.drawable.scene_switch_on);
                    holder.gray_bg.setVisibility(View.GONE);
                } else {
                    holder.iv_switch.setImageResource(R.drawable.scene_switch_off);
                    holder.gray_bg.setVisibility(View.VISIBLE);
                }
            } else if (action == ACTION_PAGE_UPDATE) {
                holder.tv_item_name.setText(beans.get(position).getName());
                if (beans.get(position).getBackground() != null) {
                    holder.iv_background.setImageURI(Uri.parse(beans.get(position).getBackground()));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ManualAndSmartViewHolder holder, int position) {
        if (viewType == TYPE_MANUAL) {
            holder.tv_item_name.setText(beans.get(position).getName());
            // A null background falls back to a res URI for the gray drawable.
            holder.iv_background.setImageURI(Uri.parse(beans.get(position).getBackground() == null ? "res:///" + R.drawable.scene_bg_gray : beans.get(position).getBackground()));
            // Click listeners read the row index back from these tags.
            holder.click_area.setTag(position);
            holder.card_view_scene_card.setTag(position);
            holder.click_area.setOnClickListener(listener);
            holder.card_view_scene_card.setOnClickListener(cardListener);
        } else {
            holder.tv_item_name.setText(beans.get(position).getName());
            holder.iv_background.setImageURI(Uri.parse(beans.get(position).getBackground() == null ? "res:///" + R.drawable.scene_bg_gray : beans.get(position).getBackground()));

            holder.card_view_scene_card.setTag(position);
            holder.card_view_scene_card.setOnClickListener(cardListener);

            if (beans.get(position).isEnabled()) {
                holder.iv_switch.setImageResource(R.drawable.scene_switch_on);
                holder.gray_bg.setVisibility(View.GONE);
            } else {
                holder.iv_switch.setImageResource(R.drawable.scene_switch_off);
                holder.gray_bg.setVisibility(View.VISIBLE);
            }
            // Without a listener the switch gets no tag and no click handler.
            if (listener != null) {
                holder.iv_switch.setTag(position);
                holder.iv_switch.setOnClickListener(listener);

            }
        }

        // Default cover color; a non-empty coverColor replaces it with '#' prepended, so the
        // stored value must lack its own '#' to parse.
        String color = "#" + "63A993";
        if (TextUtils.isEmpty(beans.get(position).getCoverColor())) {
            color = color + "";
        } else {
            color = "#" + beans.get(position).getCoverColor();
        }

        // Color.parseColor throws IllegalArgumentException on a malformed value; the catch leaves
        // both views with their previous backgrounds.
        try {
            holder.viewColor.setBackgroundColor(Color.parseColor(color));
            int colors[] = {Color.parseColor(color), context.getResources().getColor(R.color.transparent)};
            // Fades from the cover color to transparent, left to right.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            holder.viewGradient.setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-static inner class, so it can read the adapter's viewType and measured card size.
     */
    public class ManualAndSmartViewHolder extends RecyclerView.ViewHolder {
        public View viewColor;
        public View viewGradient;
        public SimpleDraweeView iv_background;
        public TextView tv_item_name;
        public AnimCardView card_view_scene_card;

        public View gray_bg;
        public View click_area;
        public ImageView iv_switch;


        public ManualAndSmartViewHolder(@NonNull View itemView) {
            super(itemView);
            if (viewType == TYPE_MANUAL) {
                iv_background = itemView.findViewById(R.id.iv_manual_background_image);
                tv_item_name = itemView.findViewById(R.id.tv_manual_name);
                card_view_scene_card = itemView.findViewById(R.id.card_view_manual_card);
                // Manual rows have click_area but no switch or gray overlay, and smart rows have
                // the reverse, so those fields stay null for the other type.
                click_area = itemView.findViewById(R.id.click_area);

            } else {
                iv_background = itemView.findViewById(R.id.iv_smart_background_image);
                tv_item_name = itemView.findViewById(R.id.tv_smart_name);
                card_view_scene_card = itemView.findViewById(R.id.card_view_smart_card);
                iv_switch = itemView.findViewById(R.id.iv_smart_switch);
                gray_bg = itemView.findViewById(R.id.gray_bg);
            }
            viewColor = itemView.findViewById(R.id.view_color);
            viewGradient = itemView.findViewById(R.id.view_gradient);

            // Fixes the card at the measured width and height using LinearLayout parameters.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWight, itemHeight);
            card_view_scene_card.setLayoutParams(params);
        }
    }
}
