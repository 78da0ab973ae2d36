package com.tuya.smart.panel.base.interactor.repository;

import java.io.File;

/** Changes a group's picture: uploads the image and reports the new icon address. */
public interface ModifyGroupInfoInteractor {

    void modifyGroupImage(long groupId, File image, ModifyGroupImgCallback callback);

    interface ModifyGroupImgCallback {
        void onSuccess(String icon);

        void onFailure();
    }
}
