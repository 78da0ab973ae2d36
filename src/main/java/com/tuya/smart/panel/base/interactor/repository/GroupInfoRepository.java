package com.tuya.smart.panel.base.interactor.repository;

import java.io.File;

/** Uploads a group's picture and reports the uploaded picture's address. */
public interface GroupInfoRepository {

    void uploadGroupImg(long groupId, File file, UploadGroupImgCallback callback);

    interface UploadGroupImgCallback {
        void onSuccess(String icon);

        void onError();
    }
}
