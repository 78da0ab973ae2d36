// List delegate for the blank spacer rows (IntPairUiItem: height in dp, background resource) of the group screens.
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.empty.EmptyViewHolder;

public class GroupEmptyDelegate extends BaseUIDelegate<IntPairUiItem, EmptyViewHolder> {

    public GroupEmptyDelegate(Context context) {
        super(context);
    }

    /** No layout: the row is a plain view made in {@link #onCreateViewHolder(ViewGroup)}. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(IUIItemBean item) {
        return item instanceof IntPairUiItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View spacer = new View(parent.getContext());
        spacer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createViewHolder(spacer);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View root) {
        return new EmptyViewHolder(root);
    }

    @Override
    public void bindViewHolder(EmptyViewHolder holder, IntPairUiItem item) {
        holder.update(context, item);
    }
}
