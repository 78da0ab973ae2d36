package com.tuya.smart.panel.base.interactor;

/** OffLineInteractor: written from its callers in this repo; holds only the members they use (first pass). */
public interface OffLineInteractor {

    /** Nested callback/type used by callers; members still to add. */
    public interface IsSupportOffLineCallback {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface OffLineStatusCallback {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface UpdateOfflineStatusListener {
    }
}
