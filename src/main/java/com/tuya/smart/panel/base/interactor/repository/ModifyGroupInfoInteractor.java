package com.tuya.smart.panel.base.interactor.repository;

/** ModifyGroupInfoInteractor: written from its callers in this repo; holds only the members they use (first pass). */
public interface ModifyGroupInfoInteractor {

    /** Nested callback/type used by callers; members still to add. */
    public interface ModifyGroupImgCallback {
    }
}
