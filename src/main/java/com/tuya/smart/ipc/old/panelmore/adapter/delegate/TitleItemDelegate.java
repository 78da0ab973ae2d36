/*
 * Renders TextItem2 entries as display-only heading rows whose layout root is a TextView. Binding
 * copies the item's title into that view. No listener is attached, so taps are not reported.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.TextItem2;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class TitleItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;
    public TitleItemDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cast requires the title layout's root to be a TextView; otherwise ClassCastException
        // is thrown here.
        TextView textView = (TextView) inflater.inflate(R.layout.camera_recycle_item_title,parent,false);
        return new ViewHolder(textView);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Only the runtime type is tested, and onBindViewHolder's cast depends on it.
        return items.get(position) instanceof TextItem2;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> playloads) {
         ((ViewHolder) holder).update((TextItem2) items.get(position));
    }

   public static class ViewHolder extends RecyclerView.ViewHolder{
         public TextView tvTitle;

       public ViewHolder(TextView itemView) {
           super(itemView);
           tvTitle = itemView;
       }
       /**
        * Reads getTitle on each bind, replacing whatever title a recycled holder showed before.
        */
       public void update(TextItem2 item){
            tvTitle.setText(item.getTitle());
       }
   }
}
