/*
 * Abstract list adapter for scene UI items that stores a context and an inflater for subclasses,
 * and on bind tags each row's view with its item.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.ISceneUIItem;

import java.util.List;

public abstract class SceneItemAdapter extends BaseListAdapter<List<ISceneUIItem>> {

    public LayoutInflater layoutInflater;
    public Context context;

    public SceneItemAdapter(Context context, LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ISceneUIItem> list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Code holding only the row view can get back the item bound at that position. Payloads
        // are ignored, so partial updates set the tag the same way as full binds.
        holder.itemView.setTag(list.get(position));
    }


}
