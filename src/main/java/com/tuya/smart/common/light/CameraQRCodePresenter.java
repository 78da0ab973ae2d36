/*
 * Drives the camera QR-code pairing screen. createQRCode asks the model for a payload built from
 * the SSID, password and token, renderQRCode turns that payload into a bitmap and hands it to the
 * view on the UI thread, and startActivator moves on to the device activation screen. The Context
 * given to the constructor is kept as the Activity used for toasts, sizing, UI posting and
 * finishing.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.CameraConfigHelpActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.model.ICameraQRCodeModel;
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;

public class CameraQRCodePresenter extends QrActivatorPresenter {

    public ICameraView cameraView;
    public ICameraQRCodeModel qrModel;
    public Activity activity;
    public String ssid;
    public String password;
    public String token;

    public ITuyaCameraDevActivator devActivator;

    public CameraQRCodePresenter(Context context, ICameraView cameraView,
                                 String ssid, String password, String token) {
        this.cameraView = cameraView;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity)context;
        qrModel = new CameraQRCodeModelImpl();
        this.ssid = ssid;
        this.password = password;
        this.token = token;
    }

    public static Activity getActivity(CameraQRCodePresenter presenter) {
        return presenter.activity;
    }

    public static ICameraView getCameraView(CameraQRCodePresenter presenter) {
        return presenter.cameraView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activator may be null, so it is destroyed only when set.
        if (devActivator != null) {
            devActivator.onDestroy();
        }
    }

    @Override
    public void createQRCode() {
        qrModel.createQrCode(ssid, password, token, new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                renderQRCode((String) result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A model error only shows a toast, and the view gets no bitmap.
                ToastUtil5.showToast(activity, errorMessage);
            }
        });
    }

    public void renderQRCode(String src) {
        // The QR side in pixels is the screen width minus a 50 dp margin.
        int bmpSize = DensityUtils.getScreenWidth(activity)
                - DensityUtils.dip2px(activity, 50.0F);
        Bitmap bmp = null;
        try {
            bmp = QrCodeUtils.encodeQrBitmap(src, bmpSize);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding fails, bmp stays null and the view is still called with null.
        final Bitmap finalBmp = bmp;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the UI thread when the posted task executes.
                if (cameraView != null) {
                    cameraView.showQRCode(finalBmp);
                }
            }
        });

    }

    @Override
    public void startActivator() {
        ConfigModeEnum mode = ConfigModeEnum.QC;
        // A null or empty SSID selects the no-Wi-Fi QR mode.
        if (TextUtils.isEmpty(ssid)){
            mode = ConfigModeEnum.QC_NO_WIFI;
        }
        DeviceActivatorActivity.Companion.actionStart(activity,
                ssid,
                password,
                token, null, mode);
        // The QR screen closes once activation has been launched.
        activity.finish();
    }

    @Override
    public void setContext(Context context) {
        Intent intent = new Intent(context, CameraConfigHelpActivity.class);
        // NEW_TASK lets startActivity work when the context passed in is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
