/*
 * Shows the bean's list items as a vertical list of rows, each with an icon, a title and an arrow,
 * inside a dialog. The constructor treats the inflated root view itself as the RecyclerView and
 * attaches an adapter that reads the bean's item list on each bind. A click passes the whole item
 * bean, not its position, to the listener, which is cast to a list-item click listener. Disabled
 * items are dimmed and show a grey icon in place of the arrow, but they keep their click handler.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.uispecs.component.IconView;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;

public class ContentListItemManager extends ContentProvider {

    public ContentTypeListItem bean;
    public IDialogListener listener;

    public ListItemAdapter adapter;

    public ContentListItemManager(Context context, ContentTypeListItem bean, IDialogListener listener) {
        super(context, R.layout.uispecs_layout_family_dialog_content_list_item, null);
        this.bean = bean;
        this.listener = listener;

        adapter = new ListItemAdapter();
        ((RecyclerView) rootView).setAdapter(adapter);
        ((RecyclerView) rootView).setLayoutManager(new LinearLayoutManager(contextRef.get()));
    }

    @Override
    public Object getCurrentObject() {
        return bean.getCurrentObject();
    }

    public class ListItemAdapter extends RecyclerView.Adapter<ListItemViewHolder> {

        @Override
        public int getItemCount() {
            return bean.getListItemBeans().size();
        }

        @Override
        public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
            // Captured as final locals so the click handler set below sends the exact item bound
            // here.
            final ContentTypeListItem.ListItemBean listItemBean = bean.getListItemBeans().get(position);
            final Uri image = listItemBean.getImage();
            final String title = listItemBean.getTitle();
            holder.simpleDraweeView.setImageURI(image);
            holder.tv_title.setText(title);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // With a null listener the click is only tracked. Any non-null listener must
                    // be a list-item click listener for the cast to succeed.
                    if (listener != null) {
                        ((OnListItemClickListener) listener).onListItemClick(listItemBean);
                    }
                }
            });


            // Both branches set alpha and visibility because recycled rows keep the values from
            // the item they showed before. A disabled row is drawn at 60% opacity with the grey
            // icon and no arrow, and it stays clickable.
            if (listItemBean.isDisabled()) {
                holder.itemView.setAlpha(0.6f);
                holder.iv_grey_icon.setVisibility(View.VISIBLE);
                holder.iv_arrow.setVisibility(View.GONE);
            } else {
                holder.itemView.setAlpha(1f);
                holder.iv_grey_icon.setVisibility(View.GONE);
                holder.iv_arrow.setVisibility(View.VISIBLE);
            }

        }

        @NonNull
        @Override
        public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListItemViewHolder(View.inflate(contextRef.get(), R.layout.uispecs_item_family_dailog_content_list_item, null));
        }
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public TextView tv_title;
        public ImageView iv_arrow;
        public IconView iv_grey_icon;

        public ListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.sdv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            iv_grey_icon = itemView.findViewById(R.id.iv_grey_icon);
        }
    }
}
