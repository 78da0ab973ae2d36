/*
 * Base holder for text rows. It stores the bound item as the row view's tag and carries a listener
 * handed in by its delegate.
 */
package com.tuya.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.BaseUiItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

public abstract class AbsTextViewHolder<T extends BaseUiItemBean> extends RecyclerView.ViewHolder {
    /**
     * Set through setHoldViewInterface; nothing in this class reads it.
     */
    public BaseUIDelegate.HolderViewListener holderViewListener;

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void setHoldViewInterface(BaseUIDelegate.HolderViewListener holderViewListener) {
        this.holderViewListener = holderViewListener;
    }

    /**
     * Subclasses call this first so that code holding only the view can read the item back with
     * getTag.
     */
    public void update(T item) {
        itemView.setTag(item);
    }
}
