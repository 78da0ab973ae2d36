/*
 * Model that sends a QR code or a product key to backend business objects and turns their
 * callbacks into results through BaseModel's resultSuccess and resultError. A scan yields what 5
 * with the ScanBean for device-pairing actions, what 6 with the raw code for any other or
 * unrecognised content, and what 4 for other failures. An area check yields what 13 with a
 * boolean, or what 12 on failure. onDestroy tears down both business objects.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tuya.smart.activator.bind.success.bean.DeviceAreaBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.syteno.stencil.bean.scan.ScanBean;

import java.util.ArrayList;
import java.util.List;

public class ScanModel extends BaseModel {
    public final DeviceApiBusiness scanBusiness = new DeviceApiBusiness();
    public final DeviceCategoryBusiness areaBusiness = new DeviceCategoryBusiness();

    public ScanModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * The five post helpers all forward to resultSuccess unchanged and differ only in name.
     */
    public static void postResult(ScanModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void postDeviceResult(ScanModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void postEmptyResult(ScanModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void postAreaResult(ScanModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void postActionResult(ScanModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    @SuppressLint("JavaChineseString")
    public void scanQrCode(String qrCode) {
        scanBusiness.parseQrCode(qrCode, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ScanBean result, String errorMessage) {
                if (bizResponse.getErrorCode().equals("QR_PROTOCOL_NOT_RECOGNIZED")) {
                    //无法识别二维码协议时，返回原始内容
                    ScanModel.postResult(ScanModel.this, 6, qrCode);
                } else {
                    // Any other error code is reported as what 4, carrying the response's own code
                    // and message.
                    ScanModel.reportError(ScanModel.this, 4, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ScanBean scanBean, String errorMessage) {
                // A missing bean or action name is not an error: the raw code is returned as what
                // 6, the same as for an unknown action.
                if (null == scanBean || null == scanBean.getActionName()) {
                    ScanModel.postEmptyResult(ScanModel.this, 6, qrCode);
                    return;
                }
                String scanKey = scanBean.getActionName();

                // Only these four action names count as device pairing, and for them the whole
                // ScanBean is posted as what 5.
                if (scanKey.equals("device_net_conn") || scanKey.equals("device_net_conn_multi_ver")
                        || scanKey.equals("device_net_conn_bind_nb") || scanKey.equals("device_net_conn_virtual")) {
                    ScanModel.postDeviceResult(ScanModel.this, 5, scanBean);
                } else {
                    ScanModel.postActionResult(ScanModel.this, 6, qrCode);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        scanBusiness.onDestroy();
        areaBusiness.onDestroy();
    }

    public void checkProductAreas(String productKey) {
        // The backend call takes a list, so the single product key is wrapped in a one-element
        // list.
        List<String> productIds = new ArrayList<>();
        productIds.add(productKey);
        areaBusiness.fetchDeviceCategories(productIds, new Business.ResultListener<ArrayList<DeviceAreaBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceAreaBean> result, String errorMessage) {
                // Failure reports a null error code and only the message text.
                ScanModel.reportDeviceError(ScanModel.this, 12, null, errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceAreaBean> result, String errorCode) {
                // an empty or missing list counts as a match
                boolean hasProductTypeBean = true;
                // With a non-empty list, the answer is true only if some item has product type 0:
                // types [1, 0] give true, while [1, 2] give false.
                if (result != null && !result.isEmpty()) {
                    hasProductTypeBean = false;
                    for (DeviceAreaBean item : result) {
                        if (item.getProductType() == 0) {
                            hasProductTypeBean = true;
                            break;
                        }
                    }
                }
                ScanModel.postAreaResult(ScanModel.this, 13, hasProductTypeBean);
            }
        });
    }

    /**
     * reportError and reportDeviceError both forward to resultError unchanged.
     */
    public static void reportError(ScanModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    public static void reportDeviceError(ScanModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

}
