/*
 * Base row holder that caches findViewById results per view id, so repeated getView calls for the
 * same id skip the tree search; subclasses bind a row from an ItemBean in update.
 */
package com.tuya.smart.homepage.view.light.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.light.bean.ItemBean;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    public abstract void update(ItemBean itemBean);

    public <T extends View> T getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A null lookup is cached too, so it is searched again on every later call.
            views.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }
}
