/*
 * Binds a list of icon-and-title items whose clicks report their position to a dialog listener.
 * The adapter reads the bean's image URI array and title array with the same index. It forwards
 * clicks only when the listener is an item-click listener. The protected constructor passes a null
 * context, layout id 0 and null to the base class.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeItemClickBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ContentItemClickManger extends ContentProvider {
    public ContentTypeItemClickBean bean;
    public IDialogListener listener;
    protected ContentItemClickManger() {
        super(null, 0, null);
    }

    public class ItemClickAdapter extends RecyclerView.Adapter<ItemClickViewHolder>{

        @Override
        public int getItemCount() {
            // The count follows the image URI array, and titles are read at the same position, so
            // the titles array must be at least as long.
            return bean.getImageUri().length;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemClickViewHolder holder, int position) {
            holder.sdvIcon.setImageURI(bean.getImageUri()[position]);
            holder.tvTitle.setText(bean.getTitles()[position]);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Other listener types get no callback, though the tracker still records the
                    // click.
                    if (listener instanceof FamilyDialogUtils.ItemClickListener){
                        ((FamilyDialogUtils.ItemClickListener)listener).onItemClick(position);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ItemClickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the base class's context reference and no parent view.
            return new ItemClickViewHolder(View.inflate(contextRef.get(), R.layout.uipsecs_item_family_dialog_content_item_click, null));
        }
    }

    public class ItemClickViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView sdvIcon;
        public TextView tvTitle;

        public ItemClickViewHolder(@NonNull View itemView) {
            super(itemView);
            sdvIcon = itemView.findViewById(R.id.sdv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
