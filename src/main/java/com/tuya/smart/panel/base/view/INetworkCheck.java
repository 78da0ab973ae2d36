package com.tuya.smart.panel.base.view;

/** INetworkCheck: written from its callers in this repo; holds only the members they use (first pass). */
public interface INetworkCheck {

    /** Nested callback/type used by callers; members still to add. */
    public interface CheckResultCallback {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface GetRssiExtremityCallback {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface INetworkCheckModelView {
    }
}
