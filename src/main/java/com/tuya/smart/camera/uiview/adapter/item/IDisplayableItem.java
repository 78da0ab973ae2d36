package com.tuya.smart.camera.uiview.adapter.item;

/** A row of a camera settings list: its id (routes taps back to the func) and in-place value updates. */
public interface IDisplayableItem {

    String getId();

    /** Applies new values to the row; returns true when something changed. */
    boolean updateValues(Object[] values);
}
