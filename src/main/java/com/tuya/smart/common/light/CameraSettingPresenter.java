/*
 * Runs the settings screen for one camera. The constructor builds a settings model on the
 * inherited handler, shows its item list and asks it to load the page. After that, the model's
 * replies come back as handler messages, and handleMessage routes each code to one of several
 * things: a sub-page, a confirm dialog, a list redraw or a toast. Actions the user confirms, such
 * as removing the share, removing the device or restarting, call back into the model. onResume
 * refreshes the room name and rebuilds the functions, and onDestroy releases the model and the two
 * network helpers the screen creates.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.intercept.IPanelActionIntercept;
import com.tuya.smart.camera.base.intercept.InterceptCallback;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The presenter's state is the view, the model made in the constructor, the device id and two
 * network helpers created on first use. handleMessage, the dialog listeners and the network
 * callbacks all share this state.
 */
public class CameraSettingPresenter extends BaseCameraPresenter {
    public Context context;
    public ICameraSettingView view;
    /**
     * When true, the next 2070 message shows one success toast and then clears the flag. A 1205
     * message also clears it without showing a toast.
     */
    public boolean showSuccessToast;
    public IPanelActionIntercept panelActionIntercept;
    public String ipcUrl = "";
    public ICameraSettingModel model;

    public CloudShareTypeRequest shareTypeRequest;

    public String devId;

    /**
     * Starts false. finishWithFormatResult reports it to the caller under the extra
     * "extra_has_formart_sdcard".
     */
    public boolean hasFormatSdcard = false;

    /**
     * Null until the first cloud storage tap. onDestroy sets it back to null after releasing it.
     */
    public CameraConfigBusiness cloudUrlModel = null;

    public CameraSettingPresenter(Context context, ICameraSettingView settingView, String devId) {
        super(context);
        this.devId = devId;
        // A null id calls ActivityStack2.exit(), but the constructor still runs to the end, so the
        // model is built with a null id.
        if (this.devId == null) {
            ActivityStack2.exit();
        }
        this.context = context;
        this.view = settingView;
        panelActionIntercept = new TemporaryUserIntercept();

        // The model gets the inherited handler, so its answers arrive in handleMessage. It must be
        // registered before getDisplayItems is read on the next line.
        model = new CameraSettingPresenter4(context, mHandler, devId);
        registerModel(model);

        view.updateSettingList(model.getDisplayItems());
        // The firmware row's upgrade info is asked for as the list opens; its answer (1402) redraws the list.
        model.reloadPage();
    }

    // Looks up the IPC domain and opens the cloud storage page for this device
    public final void requestCloudStorageUrl() {
        // The throttle keeps rapid repeated taps from sending several URL requests and opening
        // several pages.
        RXClickUtils.throttleClick(new RXClickUtils.IViewClick() {
            @Override
            public void onClick() {
                // The business object is created lazily and reused across taps. onDestroy tears
                // it down.
                if (cloudUrlModel == null) {
                    cloudUrlModel = new CameraConfigBusiness();
                }
                cloudUrlModel.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> arrayList, String errorStr) {
                        // A network failure shows the no-network text, whatever error the server
                        // sent.
                        ToastUtil5.show(context, context.getString(R.string.voice_nonetwork));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> arrayList, String errorStr) {
                        // A null list is handled the same way as a failure: a toast and no page.
                        if (arrayList == null) {
                            ToastUtil5.show(context, context.getString(R.string.voice_nonetwork));
                            return;
                        }
                        // Every entry is checked, so if several have the key "ipc", the last one's
                        // domain wins.
                        for (CloudUrlBean bean : arrayList) {
                            if ("ipc".equals(bean.getKey())) {
                                ipcUrl = "https://" + bean.getAppDomain();
                            }
                        }
                        // The query gets instanceId and deviceId (both the model's UUID), the
                        // default locale's language and the family id. With UUID U, language "en"
                        // and home H, the URL is the domain followed by
                        // "?instanceId=U&deviceId=U&lang=en&homeId=H".
                        Locale locale = Locale.getDefault();
                        String instanceId = "?instanceId=" + getUuid();
                        String deviceId = "&deviceId=" + getUuid();
                        String language = "&lang=" + locale.getLanguage();
                        String homeId ="&homeId="+FamilyServiceHolder.getFamilyId();
                        String ipcUrlNew = instanceId + deviceId + language+homeId;
                        DeviceNavigator.openWebUri(ipcUrl + ipcUrlNew);
                    }
                });
            }
        });


    }

    /**
     * Builds the night mode page intent for this device id and lets the view start it.
     */
    public final void gotoNightMode() {
        Intent intent = CameraNightModeActivity.getGotoNightModeActivityIntent(devId, context);
        view.gotoActivity(intent);
    }

    /**
     * Same as gotoNightMode, but for the night vision mode page.
     */
    public final void gotoNightVisionMode() {
        Intent intent = CameraNightVisionModeActivity.getGotoNightVisionModeActivityIntent(devId, context);
        view.gotoActivity(intent);
    }

    /**
     * The loading view shown here stays up until the next handler message. Every message hides it
     * before it is dispatched.
     */
    public final void removeShare() {
        view.showLoading();
        model.removeSharedDevice();
    }

    /**
     * Forwards device removal to the model's removeDevice3. It is reached only after the
     * remove-device dialog is confirmed.
     */
    public final void commitSettings() {
        model.removeDevice3();
    }

    /**
     * With no network, only a tip is shown and nothing is requested. Otherwise a full-page loader
     * stays up until either callback dismisses it, and the request object is made once and reused.
     */
    public void checkDeviceShare() {
        if (NetworkChecker.isNetworkUnavailable()) {
            NetworkChecker.showNoNetworkTip(context);
        } else {
            ProgressUtils.showFullPageLoadingNoText(context);
            if (shareTypeRequest == null) {
                shareTypeRequest = new CloudShareTypeRequest();
            }

            shareTypeRequest.requestShareType(getDeviceId(), new Business.ResultListener<Integer>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Integer integer, String s) {
                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                    // The toast shows the server's own error message, not a fixed string.
                    ToastUtil5.show(context, bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Integer shareType, String s) {
                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                    // A share type above zero opens the share edit route, carrying the device id,
                    // mode "dev", the type and the panel-more flag. Zero or a negative type opens
                    // the help page saying sharing isn't supported.
                    if (shareType > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_devid", getDeviceId());
                        bundle.putString("intent_mode", "dev");
                        bundle.putInt("device_share_type", shareType);
                        bundle.putBoolean(PanelMorePresenter.EXTRA_FROM_PANEL_MORE, true);
                        RouteBuilder builder = UrlRouter.buildRoute(context, "dev_share_edit");
                        builder.putExtras(bundle);
                        UrlRouter.open(builder);
                    } else {
                        UrlRouter.open(UrlRouter.buildRoute(context, "not_share_support_help"));
                    }
                }
            });
        }


    }

    /**
     * Re-reads the model's current items and hands them to the view. Several message codes lead
     * here.
     */
    public void refreshSettingList() {
        view.updateSettingList(model.getDisplayItems());
    }


    /**
     * The confirm dialog has no body text. Cancel only closes it.
     */
    public final void confirmRemoveShare() {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.device_confirm_removeshare), "",
                context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming shows the loading view and asks the model to remove the
                        // share; its answer (1200 or 1201) hides the loading view.
                        removeShare();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /**
     * The title and body come from string resources. Confirming calls commitSettings, and cancel
     * does nothing else.
     */
    public final void confirmRemoveDevice() {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.cancel_connect),
                context.getString(R.string.device_confirm_remove),
                context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        commitSettings();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });

    }

    /**
     * The choice is passed on unchanged to restartDevice. A 1225 message passes 0 and a 1310
     * message passes 1.
     */
    public final void confirmRestartDevice(int choice) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.ipc_restart_device_comfirm), "",
                context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        restartDevice(choice);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /**
     * A choice of 0 calls pausePlayback, and any other value calls setStandbyMode. In both cases
     * the view then exits with code 11103, without waiting for a reply from the model.
     */
    public final void restartDevice(int choice) {
        if (choice == 0) {
            model.pausePlayback();
        } else {
            model.setStandbyMode();
        }
        view.exit(11103);
    }

    public String getDeviceName() {
        return model.getDeviceName();
    }

    /**
     * Handles each code that routes to an action and ignores codes it doesn't match. It always
     * returns the base class's result, so the base presenter sees every message too.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Every message hides the loading view before dispatch, so any reply clears the spinner
        // started by removeShare, including codes that are ignored here.
        view.hideLoading();
        switch (msg.what) {
            case 1225:
                confirmRestartDevice(0);
                break;
            case 1310:
                confirmRestartDevice(1);
                break;
            case 1302:
                DeviceNavigator.openTimeZoneSelect(context, devId);
                break;
            case 1114:
                DeviceNavigator.openRemoteUnlock(context, devId);
                break;
            // Code 1202 has no action here. Its only effects are the hidden loading view and the
            // base class dispatch.
            case 1202:

                break;


            case 1413:
                DeviceNavigator.openBaseStationStorage(context, devId);
                break;

            case 1414:
                DeviceNavigator.openRemoteUnlock(context, devId);
                break;

            case 1025:
                // Several cases pass the current camera theme along, so the opened page uses the
                // same theme as this screen.
                DeviceNavigator.openCameraByMode(context, devId, CameraThemeManager.getCurrentTheme());
                break;

            case 1231:
                Intent intent2 = CameraWorkModeActivity.gotoCameraWorkModeActivityIntent(devId, context);
                view.gotoActivity(intent2);

                break;
            case 1235:
                Intent intent4 = CameraVoiceVolumeAdjustActivity.getGotoVoiceVolumeAdjustActivityIntent(model.getDevId(), context);
                view.gotoActivity(intent4);
                break;
            case 1111:
                Intent intent6 = CameraDisplayAdjustActivity.gotoCameraDisplayAdjustActivity(devId, context);
                view.gotoActivity(intent6);
                break;

            case 1112:
                Intent intent5 = CameraSirenAdjustActivity.gotoCameraSirenAdjustActivity(devId, context);
                view.gotoActivity(intent5);
                break;

            case 1113:
                Intent intent7 = CameraVideoLayoutActivity.gotoCameraVideoLayoutActivity(devId, context);
                view.gotoActivity(intent7);
                break;


            // Clears the success toast flag after one use so later 2070 messages stay silent, then
            // asks the model to reload the device name.
            case 2070:
                if (showSuccessToast) {
                    ToastUtil5.show(context, R.string.success);
                    showSuccessToast = false;
                }
                model.refreshDeviceName();
                break;
            case 1206:
                DeviceNavigator.openBaseInfo(context, getDeviceId(), getDeviceName());
                break;

            case 1208:
                DeviceNavigator.openPanelInfo(context, model.getDevId());
                break;
            case 1216:
                confirmRemoveDevice();
                break;
            case 1207:
                checkDeviceShare();
                break;

            case 1217:
                confirmRemoveShare();
                break;

            case 1220:
                // PIR and sound check (1218) start with request code 30002. Motion monitor (1211)
                // and ONVIF (1410) use 30001, so the activity can tell the returning results
                // apart.
                Intent intent = CameraPIRActivity.getGotoPIRActivityIntent(devId, context);
                view.gotoActivity(intent, 30002);
                break;

            case 1205:
                showSuccessToast = false;
                break;

            // Codes 1200 and 1201 answer removeShare. Success closes the screen with code 11102,
            // and failure goes to showResultError.
            case 1200:
                view.exit(11102);
                break;

            case 1201:
                showResultError(msg);
                break;

            case 1213:
                Intent intentStorage = CameraStorageCardActivity.gotoCameraStorageCardActivity(devId, context);
                view.gotoActivity(intentStorage);
                break;

            case 1218:

                Intent intent3 = CameraSoundCheckActivity.getGotoSoundCheckActivityIntent(devId, context);
                view.gotoActivity(intent3, 30002);
                break;

            case 1226:
                Intent intentBellChime = CameraSettingBellChimeActivity.gotoSettingBellChimeActivity(devId, context);
                view.gotoActivity(intentBellChime);
                break;
            case 1223:
                showCloudStorage();
                break;

            case 1214:
                // The help center bundle carries the device id and name, the feedback origin, type
                // 2, key "categorieLast" and an empty message.
                Bundle bundle = new Bundle();
                bundle.putString("hdId", model.getDevId());
                bundle.putString("title", model.getDeviceName());
                bundle.putString("extra_from", "choose_feedback");
                bundle.putInt("hdType", 2);
                bundle.putString("key", "categorieLast");
                bundle.putString("hdMsg", "");
                DeviceNavigator.openPanelWithBundle(context, bundle, "helpCenter");
                break;
            case 1219:
                view.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(devId, context));
                break;

            case 1230:
                gotoNightMode();
                break;

            case 1234:
                gotoNightVisionMode();
                break;
            case 1210:
                view.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(model.getDevId(), context));
                break;


            case 1211:
                view.gotoActivity(CameraMotionMonitorActivity.getGotoMovementCheckActivityIntent(model.getDevId(), context), 30001);
                break;
            case 1232:
                DeviceNavigator.openDeviceManual(context, model.getDevId());
                break;


            case 1212:
                DeviceNavigator.openOldMotionMonitor(context, model.getDevId(), CameraThemeManager.getCurrentTheme());
                break;
            case 1410:
                Intent intentOnVif = CameraOnVifActivity.cameraOnVifActivityIntent(model.getDevId(), context);
                view.gotoActivity(intentOnVif, 30001);
                break;
            case 1030:
                handleOfflineStatusUpdate(msg);
                break;

            case 1408:
                Intent intentGateWay = CameraIPCGateWayActivity.getGotoCameraIPCGateWayActivityIntent(devId, context);
                view.gotoActivity(intentGateWay);
                break;

            // 1405 and 1407 redraw the list the same way as 1402, 1203 and 2071: the model's items
            // are read again each time.
            case 1405:
            case 1407:
                refreshSettingList();
                break;
            case 1215:
                DeviceNavigator.openWifiSwitch(context, devId, CameraThemeManager.getCurrentTheme());
                break;
            case 1409:
                DeviceNavigator.openFaceRecognition(context, getDeviceId(), CameraThemeManager.getCurrentTheme());
                break;
            case 1402:
                refreshSettingListFromMessage(msg);
                break;
            case 1203:
            case 2071:
                view.updateSettingList(model.getDisplayItems());
                break;
            case 1229:
                DeviceNavigator.openCloudDisk(context, getDeviceId(), CameraThemeManager.getCurrentTheme());
                break;
            case 1228:
                gotoDeviceLocation();
                break;
            case 1401:
                // Expects a Boolean in msg.obj. The value is unboxed and passed to the model's
                // offline status update.
                applyEnabledState(((Boolean) msg.obj).booleanValue());
                break;
            case 1403:
                view.showToast(R.string.ty_network_error);
                break;
            case 1404:
                view.showToast(R.string.fail);
                break;
            case 2034:
                // arg1 is passed to the same toast helper that elsewhere takes R.string ids, so it
                // carries the text id.
                ToastUtil5.show(context, msg.arg1);
                break;

            case 1233:
                DeviceNavigator.openApPanel(context, devId, CameraThemeManager.getCurrentTheme());
                break;
            case 1209:
                // The personal service is looked up by class name. If none is registered, the case
                // does nothing.
                PersonalService service = (PersonalService) ServiceLocator.getInstance().getService(PersonalService.class.getName());
                if (service != null) {
                    UrlRouter.openUrl(context, service.getUrlForTitle(context.getString(R.string.menu_title_echo)));
                }
                break;
        }

        return super.handleMessage(msg);
    }

    public final void applyEnabledState(boolean status) {
        model.updateOfflineStatus(status);
    }

    /**
     * With a Result in obj, the toast shows its error code and error text joined with no separator
     * between them. A null obj shows the generic failure string instead.
     */
    public final void showResultError(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            ToastUtil5.show(context, result.getErrorCode() + result.getError());
        } else {
            ToastUtil5.show(context, R.string.fail);
        }
    }

    /**
     * The message content is not read. The list is rebuilt from the model, the same as in
     * refreshSettingList.
     */
    public final void refreshSettingListFromMessage(Message msg) {
        view.updateSettingList(model.getDisplayItems());
    }

    /**
     * The model is released first, then the cloud URL helper, then the share-type request is
     * cancelled and destroyed, and the base class runs last. Only the cloud helper is reset to
     * null, so a later cloud tap would create a new one.
     */
    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        if (cloudUrlModel!=null){
            cloudUrlModel.onDestroy();
            cloudUrlModel=null;
        }
        if (shareTypeRequest != null) {
            shareTypeRequest.cancelAll();
            shareTypeRequest.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs after returning from any sub-page. It refreshes the room name (for example, after
        // ConfigPositionActivity) and rebuilds the function rows.
        super.onResume();
        if (model != null) {
            model.refreshRoomName();
            model.rebuildFuncs();
        }
    }

    public String getDeviceId() {
        return devId;
    }

    /**
     * Supplies both instanceId and deviceId in the cloud storage URL.
     */
    public String getUuid() {
        return model.getUUID();
    }

    /**
     * The interceptor decides whether to go on. Only its proceed callback opens the key as a URL,
     * so if proceed is never called, nothing opens.
     */
    public void onThirdPartySupportClick(String key) {
        panelActionIntercept.interceptAction("onThirdSupportClick", new InterceptCallback() {
            @Override
            public void proceed() {
                UrlRouter.openUrl(context, key);
            }
        });
    }

    /**
     * The same key is both the action name given to the interceptor and the function key given to
     * model.clickFunc.
     */
    public void gotoInterceptedPage(String key) {
        panelActionIntercept.interceptAction(key, new InterceptCallback() {
            @Override
            public void proceed() {
                model.clickFunc(key);
            }
        });
    }


    /**
     * Sets RESULT_OK with the format flag on the given activity. It does not call finish.
     */
    public void finishWithFormatResult(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard", hasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);
    }
    /**
     * Forwards a toggle to the model's switchFunc under the given item id.
     */
    public void setSettingValue(String id, boolean value) {
        model.switchFunc(id, value);
    }

    /**
     * A device with no room bean sends room id -1. The context is cast to Activity, so this needs
     * an Activity context, and the page starts with request code 0.
     */
    public final void gotoDeviceLocation() {
        RoomBean bean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        long roomId;
        if (bean == null) {
            roomId = -1;
        } else {
            roomId = bean.getRoomId();
        }
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", model.getDevId());
        intent.putExtra("intent_action_roomid", roomId);
        ActivityNavigator.startActivity((Activity) context, intent, 0, false);
    }

    /**
     * Runs the same throttled lookup as requestCloudStorageUrl, from the 1223 message.
     */
    public final void showCloudStorage() {
        requestCloudStorageUrl();
    }

    /**
     * arg1 0 counts as success. Then a bean whose status is true shows its warning text in a tip
     * dialog, and a false status shows nothing. A null bean or a non-zero arg1 shows the
     * status-change failure toast.
     */
    public final void handleOfflineStatusUpdate(Message msg) {
        if (msg.arg1 == 0) {
            UpdateOffLineBean bean = (UpdateOffLineBean) msg.obj;
            if (bean != null) {
                if (bean.isStatus()) {
                    String tips = bean.getWarnText();
                    FamilyDialogUtils.showTipDialog(context, null, tips);
                }
            } else {
                ToastUtil5.show(context, R.string.ty_activator_status_change_failure);
            }
        } else {
            ToastUtil5.show(context, R.string.ty_activator_status_change_failure);
        }
    }
}
