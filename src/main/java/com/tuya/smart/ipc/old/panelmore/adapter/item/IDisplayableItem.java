package com.tuya.smart.ipc.old.panelmore.adapter.item;

/** A row of the old camera settings list: its id and in-place value updates. */
public interface IDisplayableItem {

    String getId();

    /** Applies new values to the row; returns true when something changed. */
    boolean updateValues(Object[] values);
}
