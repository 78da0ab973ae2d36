/*
 * Asks the home SDK's activator to build a QR code that carries Wi-Fi credentials and an
 * activation token for a camera, and reports the outcome through callBack. The builder bundles
 * ssid, password, token and a listener, newCameraDevActivator wraps the builder, and createQRCode
 * starts the request. The listener passes the QR code URL to onSuccess and the error code and
 * message to onError.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.body.ui.contract.model.ICameraQRCodeModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ISyteNoCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraQRCodeModelImpl implements ICameraQRCodeModel {

    @Override
    public void createQrCode(String ssid, String password, String token, final IDataCallBack callBack) {
        TuyaCameraActivatorBuilder builder = new TuyaCameraActivatorBuilder()
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setListener(new ISyteNoCameraActivatorListener() {

                    @Override
                    public void onQRCodeSuccess(String qrcodeUrl) {
                        callBack.onSuccess(qrcodeUrl);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callBack.onError(errorCode, errorMsg);
                    }

                    // Left empty, so callBack hears nothing when the device itself finishes
                    // activating.
                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                    }
                });

        TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(builder).createQRCode();
    }
}
