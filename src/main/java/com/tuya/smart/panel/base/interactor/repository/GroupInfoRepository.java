package com.tuya.smart.panel.base.interactor.repository;

/** GroupInfoRepository: written from its callers in this repo; holds only the members they use (first pass). */
public interface GroupInfoRepository {

    /** Nested callback/type used by callers; members still to add. */
    public interface UploadGroupImgCallback {
    }
}
