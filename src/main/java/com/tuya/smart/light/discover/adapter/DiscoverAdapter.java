/*
 * Feeds the discover list to a RecyclerView using two row kinds, chosen by each item's type. Type
 * 0 becomes a section header showing the name. Any other type becomes a content card with a name
 * and an image loaded from the icon address, and tapping the card opens the item's URL in the web
 * route. The list is held by reference, so changes made by its owner show up after a notify call.
 */
package com.tuya.smart.light.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.RouteBuilder;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.light.discover.R;
import com.tuya.smart.light.discover.domain.model.DiscoverItem;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DiscoverItem> mDiscovers;
    public Context mContext;

    public DiscoverAdapter(Context context, List<DiscoverItem> discoverList) {
        mContext = context;
        mDiscovers = discoverList;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type is used directly as the view type, so 0 means a header and anything else
        // means content.
        return mDiscovers.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 gets the header layout, so the content layout also covers every type other than
        // 1.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_discover_item_sectioin, parent, false);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_discover_item_content, parent, false);
            return new ContentViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ((SectionViewHolder) holder).title.setText(mDiscovers.get(position).getName());
        } else {
            final DiscoverItem discoverItem = mDiscovers.get(position);
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            contentHolder.title.setText(discoverItem.getName());
            contentHolder.img.setImageURI(discoverItem.getIcon());

            // A new listener is set on every bind, replacing the old one, so a recycled card
            // always opens the URL of the item it shows now.
            contentHolder.conLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    gotoH5View(mContext, discoverItem.getUrl());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null or empty list gives a count of 0.
        if (mDiscovers != null && !mDiscovers.isEmpty()) {
            count = mDiscovers.size();

        }
        return count;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.discover_item_section_title);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout conLayout;
        public TextView title;
        public SimpleDraweeView img;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            conLayout = itemView.findViewById(R.id.con_layout);
            title = itemView.findViewById(R.id.discover_item_content_title);
            img = itemView.findViewById(R.id.discover_item_content_img);
        }
    }

    private void gotoH5View(Context context, String url) {
        int indexOfPrefix = url.indexOf("=");
        String scheme = url.substring(0, indexOfPrefix);
        String uri = url.substring(scheme.length() + 1, url.length());
        RouteBuilder routeBuilder = UrlRouter.build(context, "tuyaweb");
        routeBuilder.addParam("Uri", uri);
        UrlRouter.open(routeBuilder);
    }
}
