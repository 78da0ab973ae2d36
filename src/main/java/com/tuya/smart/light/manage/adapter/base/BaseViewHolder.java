/*
 * Wraps a row view and keeps each child view it finds in a map keyed by id, so repeated lookups of
 * the same id do not search the view tree again.
 */
package com.tuya.smart.light.manage.adapter.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        views=new SparseArray<>();
    }
    /**
     * The result is cast unchecked, so asking for the wrong view type fails with a
     * ClassCastException in the caller. A null result is not kept, so a missing id is searched
     * again on every call.
     */
    public <T extends View> T getView(@IdRes int id){
        View view=views.get(id);
        if(view==null){
            view=itemView.findViewById(id);
            views.put(id,view);
        }
        return (T)view;
    }
}
