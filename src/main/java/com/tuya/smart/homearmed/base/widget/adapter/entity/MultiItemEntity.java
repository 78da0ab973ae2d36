package com.tuya.smart.homearmed.base.widget.adapter.entity;

/**
 * A list row that says which row layout it uses (see BaseMultiItemQuickAdapter.addItemType).
 */
public interface MultiItemEntity {
    int getItemType();
}
