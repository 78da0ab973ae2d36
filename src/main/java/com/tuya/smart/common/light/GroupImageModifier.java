/*
 * Adapts the group repository's image upload to the interactor's callback contract. On success the
 * new icon is passed through; on error a bare failure is reported.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.panel.base.interactor.repository.GroupInfoRepository;
import com.tuya.smart.panel.base.interactor.repository.ModifyGroupInfoInteractor;

import java.io.File;

public class GroupImageModifier implements ModifyGroupInfoInteractor {

    public final GroupInfoRepository repository;

    public GroupImageModifier(GroupInfoRepository repository) {
        this.repository = repository;
    }

    @Override
    public void modifyGroupImage(long groupId, File image, final ModifyGroupInfoInteractor.ModifyGroupImgCallback callback) {
        repository.uploadGroupImg(groupId, image, new GroupInfoRepository.UploadGroupImgCallback(){
            @Override
            public void onSuccess(String icon) {
                // The callback may be null; the upload still runs and its outcome is dropped.
                if (callback != null) {
                    callback.onSuccess(icon);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
