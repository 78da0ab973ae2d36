package com.tuya.smart.homepage.device.list.base.adapter;

/** BaseFuncFlowAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public class BaseFuncFlowAdapter {

    /** Nested callback/type used by callers; members still to add. */
    public interface OnDpClickViewListener {
    }
}
