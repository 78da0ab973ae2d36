package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panelapi.AbsPanelService;
import com.tuya.smart.scan.R;
import com.syteno.stencil.bean.scan.ScanBean;
import com.tuya.smart.scan.model.IScanView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScanPresenter extends BasePresenter {

    public Context context;
    public final ScanModel scanCodeHandler;
    /**
     * Source tag taken from the launching intent's "extra_source_from" extra. It is null when
     * absent, which sends codes to the last branch of handleDecodedResult.
     */
    public String sourceFrom;
    public final IScanView view;
    /**
     * Holds the last map built by parseQueryParams. postPanelEvent reads it, so the current link
     * must be parsed first.
     */
    public Map<String,String> queryParams;

    public ScanPresenter(Context context, IScanView view) {
        this.context = context;
        this.view = view;
        // ScanModel receives the shared handler here, so its results come back to this presenter
        // through that handler.
        this.scanCodeHandler =  new ScanModel(context,mHandler);
        readSourceFrom();
    }

    public final void navigateHome(boolean isCompatBigHome) {
        // true goes to the home device tab with a refresh flag, and false goes to the manage tab
        // with a config-finished flag. Either way the scan screen closes after navigating.
        if (isCompatBigHome) {
            DialogRequest request = PanelRouter.createRequest(context, "home");
            request.addParam("tab", "ty_device");
            request.addParam("refreshListData", "refreshListData");
            PanelRouter.navigate(request);
        } else {
            DialogRequest request = PanelRouter.createRequest(context, "home");
            request.addParam("tab", "manage");
            request.addParam("isConfigFinish", "isConfigFinish");
            PanelRouter.navigate(request);
        }
        view.finishActivity();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                // Each case casts msg.obj to Result. 13 carries a Boolean for navigateHome, 4
                // carries an error that is toasted before closing, 6 carries a string for the
                // dialog, 5 carries a ScanBean to bind, and 12 only closes the screen. Every code
                // then reaches the superclass.
                boolean isCompatBigHome = (boolean) ((Result) msg.obj).getObj();
                navigateHome(isCompatBigHome);
                break;

            case 4:
                String error = ((Result) msg.obj).getError();
                ToastUtil5.showToast(context, error);
                view.finishActivity();
                break;

            case 6:
                showScanResultDialog((String) ((Result) msg.obj).getObj());
                break;

            case 5:
                openDeviceBind((ScanBean) ((Result) msg.obj).getObj());
                break;

            case 12:
                view.finishActivity();
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the presenter's own teardown.
        scanCodeHandler.onDestroy();
    }

    public final void showScanResultDialog(String result) {
        // Text starting with "http" gets an offer to open it in a viewer. Any other text shows a
        // scan failure notice.
        if (result.startsWith("http")) {

            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title), context.getString(R.string.ty_scanning_skip) + result, new FamilyDialogUtils.ConfirmAndCancelListener() {

                @Override
                public void onConfirmClick() {

                    // An exception from parsing or launching is caught and ignored, which leaves
                    // the screen as it is.
                    try {
                        Uri uri = Uri.parse(result);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ActivityNavigator.startActivity((Activity) context, intent, 0, true);
                    } catch (Exception e) {

                    }
                }


                @Override
                public void onCancelClick() {
                    // Declining calls releaseCamera on the view.
                    view.releaseCamera();
                }

            });

        } else {

            FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(R.string.ty_scanning_fail), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    view.releaseCamera();
                }


                @Override
                public void onCancelClick() {

                }

            });

        }
    }

    /**
     * Routing by sourceFrom. "gprs" looks for a uuid to start GPRS config, and "2" and "5" hand
     * the raw result to scene handlers. Any other source treats a "syteNo--" prefix as an app
     * link and sends everything else to ScanModel.
     */
    public void handleDecodedResult(String r) {
        String whichOne = "dealDecodeMsg: " + r;
        if (TextUtils.equals(sourceFrom, "gprs")) {
            if (!TextUtils.isEmpty(r)) {
                String decodedChar= "syteNo--";
                String scheme= "syteNo://";
                if (r.startsWith(decodedChar)) {
                    r = r.replace(decodedChar, scheme);
                }
                Uri uri = Uri.parse(r);
                String deviceUuid = parseQueryParams(uri).get("uuid");
                if (!TextUtils.isEmpty(deviceUuid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", deviceUuid);
                    DialogRequest request = PanelRouter.createRequest(context, "scan_gprs_dev_config");
                    request.putExtras(bundle);
                    PanelRouter.navigate(request);
                }
            }
            // The screen closes whether or not a uuid was found.
            view.finishActivity();
        } else if (TextUtils.equals(sourceFrom, "2")) {
            EventPoster.postSceneEvent(r, "2");
            view.finishActivity();
        } else if (TextUtils.equals(sourceFrom, "5")) {
            SceneEvent event = new SceneEvent();
            event.setSceneId(r);
            event.setStatus(sourceFrom);
            // The panel service is looked up by class name and receives the code as the scene id,
            // with the source tag as its status.
            AbsPanelService panelService = (AbsPanelService) ServiceLocator.getInstance().getService(AbsPanelService.class.getName());
            panelService.dispatchScanResult(event);
            view.finishActivity();
        } else {
            if (r.startsWith("syteNo--")) {
                String decodedChar= "syteNo--";
                String scheme= "syteNo://";
                r = r.replace(decodedChar, scheme);
                // For "syteNo--addDevice?uuid=u1&devId=d1", the host is "addDevice" and the params
                // are uuid=u1 and devId=d1, which handleSchemeAction routes to openDeviceScanAdd.
                Uri uri = Uri.parse(r);
                String target = extractHost(uri);
                Map<String, String> params = parseQueryParams(uri);
                // An unknown or empty host makes handleSchemeAction return false, so the router
                // opens the link as a URL and the screen closes. Handled actions leave closing to
                // their own path.
                if (!handleSchemeAction(target, params)) {
                    PanelRouter.openUrl(context, r);
                    view.finishActivity();
                }
            } else {
                // 扫描
                scanCodeHandler.scanQrCode(r);
            }
        }
    }

    public void onScanResult(String code) {
        EventPoster.postScanDoneEvent();
        // A null code closes the screen. The scan-done event is posted first in both cases.
        if (code == null) {
            view.finishActivity();
            return;
        }
        // Non-null codes go to the model's product-area check.
        scanCodeHandler.checkProductAreas(code);
    }

    public final void readSourceFrom() {
        // Called from the constructor. The cast means the context must be an Activity.
        this.sourceFrom = ((Activity) context).getIntent().getStringExtra("extra_source_from");
    }

    public final void openDeviceBind(ScanBean scanBean) {
        Bundle bundle = new Bundle();
        // The action data is serialised to a JSON string so it fits in the bundle beside the
        // action name and the source tag.
        String actionData = JSON.toJSONString(scanBean.getActionData());
        bundle.putString("action_name", scanBean.getActionName());
        bundle.putString("action_data", actionData);
        bundle.putString("source_from", sourceFrom);
        DialogRequest request = PanelRouter.createRequest(context, "scan_parse_qrcode_device_bind");
        request.putExtras(bundle);
        PanelRouter.navigate(request);
    }

    public final void openUrlFromParams(Map<String, String> params) {
        String url = params.get("url");
        // Without a "url" parameter, nothing is shown.
        if (!TextUtils.isEmpty(url)) {
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title), context.getString(R.string.ty_scanning_skip) + url, new FamilyDialogUtils.ConfirmAndCancelListener() {

                @Override
                public void onConfirmClick() {
                    PanelRouter.openUrl(context, url);
                }


                @Override
                public void onCancelClick() {
                    view.releaseCamera();
                }

            });
        }
    }

    public final String extractHost(Uri uri) {
        if (uri == null) {
            return "";
        }
        // Uri.getHost can itself return null when the URI has no host, and handleSchemeAction
        // treats that like an empty action.
        return uri.getHost();
    }

    public boolean handleSchemeAction(String action, Map<String, String> params) {

        // Returns true only for the five actions it handles. A null, empty or unknown action
        // returns false.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "addDevice":
                    openDeviceScanAdd(params.get("uuid"), params.get("devId"));
                    return true;

                case "addVirtualDev":
                    openAddVirtualDevice(params);
                    return true;

                case "browser":
                    openUrlFromParams(params);
                    return true;

                case "panelos":
                    postPanelEvent(params.get("devId"), true);
                    return true;

                case "qrLogin":
                    // 二维码登录
                    Bundle bundle = new Bundle();
                    bundle.putString("token", params.get("token"));
                    // 通过 Router 拉起
                    PanelRouter.openUrlForResult(context,
                            PanelRouter.getScheme() + "://login_qrlogin",
                            bundle,
                            9);
                    return true;

                default:
                    break;
            }
        }

        return false;
    }

    public final void postPanelEvent(String devId, boolean isPanelOS) {
        PanelOpenFailedEvent event = new PanelOpenFailedEvent(devId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPanelOS", isPanelOS);
        // Copies the queryParams field rather than an argument, so the event carries every
        // parameter of the last parsed link beside isPanelOS. The screen then closes.
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        event.setExtras(bundle);
        TuyaSmartSdk.getEventBus().post(event);
        view.finishActivity();
    }

    public final void openAddVirtualDevice(Map<String, String> params) {

        Bundle bundle = new Bundle();
        // isPanelOS is put first, so a link parameter with the same key overwrites it. Unlike
        // postPanelEvent, this path does not close the screen.
        bundle.putBoolean("isPanelOS", false);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        DialogRequest request = PanelRouter.createRequest(context, "scan_add_virtual_device");
        request.putExtras(bundle);
        PanelRouter.navigate(request);
    }

    public final void openDeviceScanAdd(String uuid, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("devId", devId);
        DialogRequest request = PanelRouter.createRequest(context, "device_scan_add");
        request.putExtras(bundle);
        PanelRouter.navigate(request);
    }

    public final Map<String, String> parseQueryParams(Uri uri) {
        try {
            Set<String> keys = uri.getQueryParameterNames();
            // Each call replaces the shared field, which postPanelEvent later reads.
            queryParams = new HashMap<>();
            if (keys == null || keys.isEmpty()) {
                return queryParams;
            }

            for (String key : keys) {
                queryParams.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            // getQueryParameterNames throws for a non-hierarchical URI. The caller then gets a
            // fresh empty map that is not stored in the field.
            return new HashMap<>();
        }
        return queryParams;
    }

}
