/*
 * Binds a list of service entries into RecyclerView rows, each showing a title, an icon and a
 * discount tag. The adapter holds the list and one click listener and hands both to the view
 * holder on every bind. The holder picks the icon source from the icon string and reports each
 * click to the tracker before passing it to the listener.
 */
package com.tuya.smart.personal_third_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal_third_service.R;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;

import java.util.ArrayList;
import java.util.List;

public class SingleServiceAdapter extends RecyclerView.Adapter<SingleServiceAdapter.ViewHolder> {

    public static final String TAG = "SingleServiceAdapter";
    /**
     * Starts empty, so the item count is zero until setData is called.
     */
    public List<SingleServiceBean> list = new ArrayList<>();
    public MoreServiceAdapter.OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Keeps the caller's list itself and sends no change notification, so the caller must notify
     * the adapter for rows already on screen to update.
     */
    public void setData(List<SingleServiceBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(MoreServiceAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SingleServiceAdapter.ViewHolder holder, int position) {
        // The listener is handed over on each bind, so a listener set later reaches a row only
        // once that row is bound again.
        holder.bindView(position, list.get(position), onItemClickListener);
    }

    @NonNull
    @Override
    public SingleServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mName;
        public SimpleDraweeView mIcon;
        public TextView mDiscounts;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mIcon = itemView.findViewById(R.id.iv_icon);
            mDiscounts = itemView.findViewById(R.id.tv_discounts);
        }

        public static ViewHolder createViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_recycler_item_one_service, parent, false));
        }

        public void bindView(final int position, final SingleServiceBean serviceBean, final MoreServiceAdapter.OnItemClickListener listener) {
            mName.setText(serviceBean.getTitle());
            // A null icon clears the image with resource 0. A string containing "http", which also
            // matches https, goes to Fresco as a URI. Any other string is looked up as a drawable
            // name.
            if (serviceBean.getIcon() == null) {
                mIcon.setImageResource(0);
            } else if (serviceBean.getIcon().contains("http")) {
                mIcon.setImageURI(serviceBean.getIcon());
            } else {
                mIcon.setImageResource(getRes(itemView.getContext(), serviceBean.getIcon()));
            }
            if (serviceBean.isDiscounts()) {
                mDiscounts.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a
                // discount keep the same layout.
                mDiscounts.setVisibility(View.INVISIBLE);
            }
            // A new click listener is set on each bind so the captured position and bean belong to
            // the row's current data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ViewTrackerAgent.onClick(v);
                    if (listener != null) {
                        listener.onItemClick(position, serviceBean);
                    }
                }
            });
        }

        /**
         * Resolves a drawable by name in the app package, e.g. "ic_service" gives the id of
         * R.drawable.ic_service. getIdentifier returns 0 when no such drawable exists, which
         * clears the image.
         */
        public int getRes(Context context, String name) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
    }
}
