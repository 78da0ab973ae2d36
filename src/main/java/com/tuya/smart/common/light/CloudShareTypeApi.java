// The device-icon call that ImageUrlSubscriber makes after a device picture is uploaded (CloudShareTypeRequest).
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;

public interface CloudShareTypeApi {
    /** Sets the uploaded file fileName as the icon of device devId (named devName); answers the icon's url. */
    void request(String devId, String devName, String fileName, Business.ResultListener<String> listener);
}
