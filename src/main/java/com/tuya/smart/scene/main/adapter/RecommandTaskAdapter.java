package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the actions (tasks) of a recommended scene in the scene_item_recommand layout: icon, the
 * entity name as title and the action's display values as subtitle. Its view holder and listener
 * are shared with RecommandConditionAdapter, whose condition rows use the cart button.
 */
public class RecommandTaskAdapter extends RecyclerView.Adapter<RecommandTaskAdapter.RecommandViewHolder> {

    public final List<SceneTask> mData = new ArrayList<>();
    public final Context mContext;
    public RecommandListener mListener;

    public RecommandTaskAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows; the caller refreshes the list.
     */
    public void setData(List<SceneTask> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setRecommadListener(RecommandListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_item_recommand, parent, false);
        return new RecommandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommandViewHolder holder, int position) {
        final SceneTask task = mData.get(position);
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(task.getEntityName());
        String display = displayText(task.getActionDisplayNew());
        holder.tvSubtitle.setVisibility(TextUtils.isEmpty(display) ? View.GONE : View.VISIBLE);
        holder.tvSubtitle.setText(display);

        if (!TextUtils.isEmpty(task.getDevIcon())) {
            holder.sdvDevice.setImageURI(Uri.parse(task.getDevIcon()));
        } else if (!TextUtils.isEmpty(task.getProductPic())) {
            holder.sdvDevice.setImageURI(Uri.parse(task.getProductPic()));
        } else {
            holder.sdvDevice.setImageResource(R.drawable.scene_control_device_big);
        }

        // A task names no product id, so the cart (used by condition rows) stays hidden here.
        holder.sdv_cart.setVisibility(View.GONE);
        holder.sdv_cart.setOnClickListener(null);
    }

    /**
     * Joins "name:value" for every code with a name and a value, e.g. {"switch": ["Switch", "On"]}
     * gives "Switch:On".
     */
    static String displayText(Map<String, List<String>> displayNew) {
        if (displayNew == null || displayNew.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (List<String> values : displayNew.values()) {
            if (values == null || values.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(values.get(0));
            if (values.size() > 1 && !TextUtils.isEmpty(values.get(1))) {
                sb.append(':').append(values.get(1));
            }
        }
        return sb.toString();
    }

    /**
     * Cart button of a row whose device is missing; the argument names the product to buy.
     */
    public interface RecommandListener {
        void onCartClick(String productId);
    }

    public static class RecommandViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvDevice;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public SimpleDraweeView sdv_cart;

        public RecommandViewHolder(@NonNull View itemView) {
            super(itemView);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            sdv_cart = itemView.findViewById(R.id.sdv_cart);
        }
    }
}
