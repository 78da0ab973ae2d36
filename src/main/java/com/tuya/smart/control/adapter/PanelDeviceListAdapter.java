package com.tuya.smart.control.adapter;

/** PanelDeviceListAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public class PanelDeviceListAdapter {

    /** Nested callback/type used by callers; members still to add. */
    public interface OnItemClickListener {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface ViewHolder {
    }
}
