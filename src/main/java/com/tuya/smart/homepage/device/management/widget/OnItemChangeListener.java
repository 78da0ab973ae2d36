package com.tuya.smart.homepage.device.management.widget;

/** OnItemChangeListener: told when a dragged row is dropped and when a row moves to a new position. */
public interface OnItemChangeListener {
    boolean onItemDrop(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
