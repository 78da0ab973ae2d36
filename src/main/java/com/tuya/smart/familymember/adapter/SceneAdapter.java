/*
 * Shows scenes as tiles with a name, a check mark, a background image and a color strip, and lets
 * the user toggle each scene's permission. get wraps each SceneAuthBean in a SceneItem in input
 * order, the caller installs the list with setSceneItems, and binding reads everything from the
 * wrapped bean. Only a tap on the background image toggles isAuth on the bean in place, refreshes
 * the tile and tells the selection listener.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.CheckViewUtil;
import com.tuya.smart.familymember.R;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {
    public List<SceneItem> sceneItems = new ArrayList<>();
    public Context context;
    public OnSelectionChangeListener onSelectionChangeListener;

    public SceneAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input gives an empty list; otherwise one SceneItem per bean, in the same order, in a
     * list sized to the input.
     */
    public static List<SceneItem> get(List<SceneAuthBean> sceneAuthBeans) {
        if(sceneAuthBeans == null){
            return new ArrayList<>();
        }

        List<SceneItem> sceneItems = new ArrayList<>(sceneAuthBeans.size());
        for (SceneAuthBean authBeanP : sceneAuthBeans) {
            SceneItem sceneItem = new SceneItem(authBeanP);
            sceneItems.add(sceneItem);
        }
        return sceneItems;
    }

    @Override
    public int getItemCount() {
        return sceneItems.size();
    }

    public List<SceneItem> getSceneItems() {
        return sceneItems;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener onSelectionChangeListener) {
        this.onSelectionChangeListener = onSelectionChangeListener;
    }

    /**
     * Swaps the list reference without a refresh; the caller must call notifyDataSetChanged.
     */
    public void setSceneItems(List<SceneItem> sceneItems) {
        this.sceneItems = sceneItems;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        SceneAuthBean sceneAuthBean = sceneItems.get(position).sceneAuth;
        holder.tv.setText(sceneAuthBean.getName());
        // Guards against a layout without the check view.
        if (holder.iv != null) {
            CheckViewUtil.setChecked(holder.iv, sceneAuthBean.isAuth());
        }

        // A null or empty background string falls back to the default drawable, which also
        // replaces any image a recycled holder still shows; otherwise the string is parsed as a
        // URI and loaded by the drawee view.
        if (!TextUtils.isEmpty(sceneAuthBean.getBackground())) {
            Uri uri = Uri.parse(sceneAuthBean.getBackground());
            holder.sceneBg.setImageURI(uri);
        } else {
            holder.sceneBg.setActualImageResource(R.drawable.family_scene_shape_default_bg);
        }

        // The color is stored without a leading '#'; "FF8800" becomes "#FF8800". Color.parseColor
        // throws on a malformed value, and the catch lets the bind finish. The color views are then
        // cleared so a recycled holder never keeps the previous scene's color. The gradient runs from the scene color on
        // the left to transparent on the right.
        String displayColor = "#" + sceneAuthBean.getDisplayColor();
        try {
            holder.viewColor.setBackgroundColor(Color.parseColor(displayColor));
            int[] colors = {Color.parseColor(displayColor), context.getResources().getColor(R.color.transparent)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            holder.viewGradient.setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            holder.viewColor.setBackground(null);
            holder.viewGradient.setBackground(null);
        }
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // A single layout serves every scene tile, whatever the viewType.
        itemView = View.inflate(context, R.layout.family_recycle_item_scene, null);
        return new SceneViewHolder(itemView);
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;
        public View viewColor;
        public View viewGradient;
        public SimpleDraweeView sceneBg;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_check);
            tv = itemView.findViewById(R.id.tv);
            sceneBg = itemView.findViewById(R.id.scene_bg);
            viewColor = itemView.findViewById(R.id.view_color);
            viewGradient = itemView.findViewById(R.id.view_gradient);
            // The listener sits on the background image rather than on itemView, so taps elsewhere
            // on the tile toggle nothing.
            sceneBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SceneItem sceneItem = sceneItems.get(position);
                    SceneAuthBean sceneAuth = sceneItem.sceneAuth;
                    // Toggles the flag on the bean inside the item, so the caller's SceneAuthBean
                    // objects change too.
                    sceneAuth.setAuth(!sceneAuth.isAuth());
                    notifyItemChanged(position);

                    if(onSelectionChangeListener != null) {
                        onSelectionChangeListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    public static class SceneItem {
        public final SceneAuthBean sceneAuth;

        public SceneItem(SceneAuthBean sceneAuth) {
            this.sceneAuth = sceneAuth;
        }
    }

    /**
     * Called once per tap, after the toggle and the tile refresh.
     */
    public interface OnSelectionChangeListener{
        void onSelectionChanged();
    }
}
