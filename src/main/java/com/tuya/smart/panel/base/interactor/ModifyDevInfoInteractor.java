package com.tuya.smart.panel.base.interactor;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

/** Device info edits used by the device/group info presenter: icon upload, name and icon queries. */
public interface ModifyDevInfoInteractor {
    void bdpdqbp(String devId, ITuyaDataCallback<Boolean> callback);

    void pdqppqb(String devId, ITuyaDataCallback<String> callback);

    void bdpdqbp(String devId, String devName, File image, ModifyDeviceImgCallback callback);

    /** Result of a device image upload. */
    interface ModifyDeviceImgCallback {
        void bdpdqbp(String result);

        void bdpdqbp();
    }
}
