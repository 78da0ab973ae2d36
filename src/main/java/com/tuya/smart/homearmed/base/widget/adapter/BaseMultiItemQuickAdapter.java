/*
 * Picks a row layout per item type: getItemViewType asks the item for its type, and
 * BaseQuickAdapter.onCreateViewHolder then asks getLayoutId, which looks that type up in the map
 * filled by addItemType.
 */
package com.tuya.smart.homearmed.base.widget.adapter;

import android.util.SparseIntArray;

import com.tuya.smart.homearmed.base.widget.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Quick adapter whose rows pick their layout by MultiItemEntity.getItemType; layouts are
 * registered with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // An out-of-range position returns a null item and falls back to type 0.
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An unregistered type falls back to mLayoutResId, which is 0 here because this
        // constructor passes no layout.
        return layouts.get(viewType, mLayoutResId);
    }
}
