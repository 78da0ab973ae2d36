/*
 * Backs the camera settings screen by linking an ICameraSettingView to a CameraSettingModel. The
 * model is built with this presenter's mHandler, so the model reports back as Messages.
 * handleMessage turns each code into a list refresh, a toast, a dialog or a move to another
 * screen. User actions run in one order: a confirm or input dialog, then loading is shown, then
 * the model is called. The screen's onResume, onPause and onDestroy calls are passed on to the
 * model, and cloud storage is opened through a separate network request.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.intercept.IPanelActionIntercept;
import com.tuya.smart.camera.base.intercept.InterceptCallback;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.old.panelmore.activity.StorageCardActivity;
import com.tuya.smart.ipc.old.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.old.panelmore.view.ICameraSettingView;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Locale;

public class CameraSettingPresenter2 extends BasePresenter {
    public String devId;
    /**
     * Created in the constructor as a CameraSettingModel; onDestroy casts it to BaseModel, so any
     * other model put here must also be one.
     */
    public ICameraSettingModel model;
    public Context context;
    public ICameraSettingView view;

    /**
     * Set to TemporaryUserIntercept in the constructor; openCloudUrl only reaches the model when
     * this interceptor lets it proceed.
     */
    public IPanelActionIntercept panelActionIntercept;

    public CameraSettingPresenter2(Context context, ICameraSettingView view, String devId) {
        super(context);
        this.devId = devId;
        // A null devId calls ActivityStack2.exit(), but the constructor still runs to the end with
        // that null id.
        if (this.devId == null) ActivityStack2.exit();
        this.context = context;
        this.view = view;
        // The model shares mHandler, so its results arrive later as Messages in handleMessage on
        // that handler.
        model = new CameraSettingModel(context, mHandler, devId);
        // The list is drawn at once from the model's current items, before any refresh has run.
        this.view.updateSettingList(model.getDisplayItems());
        this.panelActionIntercept = new TemporaryUserIntercept();
    }

    public int getPirMode() {
       return model.getCurrentPirValue();
    }

    public String getDevId(){
        return devId;
    }

    public final void showRestartDialog() {
        DialogUtil.showConfirmDialog(context, context.getString(R.string.ipc_restart_device_comfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                // ViewTrackerAgent records every click first; only the positive button goes on to
                // restart the device.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    restartDevice();
                }
            }
        });
    }

    public final void openCloudStorage() {
        openCloudService();
    }

    public final void removeDevice() {
        view.showLoading();
        model.removeDevice();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code maps to one UI action. After the switch, every message, listed or not, is also
        // passed to super.handleMessage.
        switch (msg.what) {
            case 1025:
                view.hideLoading();
                DeviceNavigator.openPanelInfo(context, getDevId());
                break;
            case 2034:
                // arg1 carries a string resource id; the rename dialog posts its length and
                // empty-name errors this way.
                ToastUtils.show(context, msg.arg1);
                break;
            case 2070:
                ToastUtils.show(context, R.string.success);
                // The model is told the operation succeeded before loading is hidden, and the
                // success toast is shown first.
                model.handleOperateSuccess();
                view.hideLoading();
                break;
            case 2081:
                handleRefreshSettings(msg);
                break;
            case 2090:
            case 2092:
                view.hideLoading();
                refreshSettingList();
                break;
            case 1213:
                view.gotoActivity(StorageCardActivity.getStorageCardActivityIntent(devId, context));
                break;
            case 1214: {
                Bundle bundle = new Bundle();
                bundle.putString("hdId", model.getDevId());
                bundle.putString("extra_from", "choose_feedback");
                // The feedback dialog gets the device id under "hdId", the source tag
                // "choose_feedback" and the fixed type 2.
                bundle.putInt("hdType", 2);

                DialogRequest request = new DialogRequest(context, "add_feedback");
                request.putExtras(bundle);
                PanelRouter.execute(request);
                break;
            }
            case 1200:
                view.hideLoading();
                // Loading is hidden before the view exits with result 11102, so no spinner is left
                // behind.
                view.exit(11102);
                break;
            case 1201:
                // The error toast text comes from the Result in msg.obj; see showResultError.
                showResultError(msg);
                break;
            case 1202:
                view.hideLoading();
                break;
            case 1203:
            case 1224:
                // Both 1203 and 1224 redraw the list from the model's current items without asking
                // the model for new data.
                view.updateSettingList(model.getDisplayItems());
                break;
            case 1205:
                view.hideLoading();
                break;
            case 1206:
                showRenameDialog();
                break;
            case 1207:
                openShareEdit();
                break;
            case 1208:
                view.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(model.getDevId(), context));
                break;
            case 1209: {
                PersonalService personalService = (PersonalService) ServiceLocator.getInstance().getService(PersonalService.class.getName());
                if (personalService != null) {
                    PanelRouter.openUrl(context, personalService.getUrlByTitle(context.getString(R.string.menu_title_echo)));
                }
                break;
            }
            case 1210:
                view.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(model.getDevId(), context));
                break;
            case 1211:
                // Request code 30001 sends the motion screen's result back to the host activity;
                // 1218 uses 30002 for the sound screen.
                view.gotoActivity(CameraMotionMonitorActivity.getGotoMovementCheckActivityIntent(model.getDevId(), context), 30001);
                break;
            case 1216:
                showRemoveDialog();
                break;
            case 1217:
                showRemoveShareDialog();
                break;
            case 1218:
                view.gotoActivity(CameraSoundCheckActivity.getGotoSoundCheckActivityIntent(devId, context), 30002);
                break;
            case 1219:
                view.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(devId, context));
                break;
            case 1220:
                view.showPIRDialog();
                break;
            case 1221:
                view.gotoActivity(CameraMatchDoorBellRingActivity.gotoCameraDoorBellRingActivity(devId, context));
                break;
            case 1222:
                showMotionTracking();
                break;
            case 1223:
                openCloudStorage();
                break;
            case 1225:
                showRestartDialog();
                break;
            case 1226:
                view.gotoActivity(CameraSettingBellChimeActivity.gotoSettingBellChimeActivity(devId, context));
                break;
            case 1227:
                DeviceNavigator.openFaceRecognition(context, getDevId(), CameraThemeManager.getCurrentTheme());
                break;
            case 2088:// 网络异常
                view.showToast(R.string.ty_network_error);
                break;
            case 2089:
                view.hideLoading();
                view.showToast(R.string.fail);
                break;
            default:
                break;
        }
        // Returning the base result lets BasePresenter see every message, including those handled
        // above.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public void onPause() {
        model.onPause();
    }

    public void onResume() {
        model.onResume();
        // Settings are read again on every resume, after the model's own onResume.
        model.refreshSettings();
    }

    public final void restartDevice() {
        model.restartDevice();
        // The view exits with 11103 right after the request is sent, without waiting for any reply
        // from the model.
        view.exit(11103);
    }

    public void showMotionTracking() {
        view.showMotionTrackingDialog();
    }

    public String getUuid() {
        return model.getUUID();
    }

    public final void showRenameDialog() {
        DialogUtil.showInputDialog(context, context.getString(R.string.rename), model.getDeviceName(), false,
                new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onConfirm(DialogInterface dialog, String input) {
                // The upper limit comes from a resource. String.length counts UTF-16 units, so a
                // character outside the BMP counts as two.
                int max = context.getResources().getInteger(R.integer.change_device_name_limit);
                int strLen = input.length();
                if (strLen > max) {
                    // A name longer than the limit is not sent; code 2034 shows the limit message
                    // as a toast through handleMessage.
                    mHandler.sendMessage(MessageBuilder.build(2034, R.string.ty_modify_device_name_length_limit));
                } else if (strLen == 0) {
                    // An empty input is refused in the same way. Only non-empty input within the
                    // limit reaches renameDevice.
                    mHandler.sendMessage(MessageBuilder.build(2034, R.string.device_name_is_null));
                } else {
                    renameDevice(input);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    public final void openCloudService() {
        CameraConfigBusiness businessU = new CameraConfigBusiness();
        businessU.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeanList, String s) {
                // Any network failure, like a null list on success below, only shows the
                // no-network toast.
                ToastUtils.show(context, context.getString(R.string.voice_nonetwork));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeanList, String s) {
                if (cloudUrlBeanList == null) {
                    ToastUtils.show(context, context.getString(R.string.voice_nonetwork));
                } else {
                    // Only entries with key "ipc" set the domain. If several match, the last one
                    // wins; if none match, cloudUrl keeps its earlier value, which starts as "".
                    for (CloudUrlBean b : cloudUrlBeanList) {
                        if ("ipc".equals(b.getKey())) {
                            cloudUrl = "https://" + b.getAppDomain();
                        }
                    }
                    // getUuid fills both instanceId and deviceId. lang is the default locale's
                    // language code, for example "en". homeId comes from FamilyServiceHolder.
                    String parmas = "?instanceId=" + getUuid() + "&deviceId=" + getUuid() + "&lang=" + Locale.getDefault().getLanguage() +
                            "&homeId=" + FamilyServiceHolder.getFamilyId();
                    // The page is opened with the application context from AppInfoUtils, not with
                    // the presenter's context.
                    PanelRouter.openUrl(AppInfoUtils.getContext(), cloudUrl + parmas);
                }
            }
        });
    }

    public void refreshSettingList() {
        view.updateSettingList(model.getDisplayItems());
    }

    public final void resetDevice() {
        view.showLoading();
        // This runs after the remove-share dialog is confirmed; loading stays until a
        // handleMessage case hides it.
        model.removeSharedDevice();
    }

    public final void showRemoveShareDialog() {
        DialogUtil.showConfirmDialog(context, context.getString(R.string.device_confirm_removeshare), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    resetDevice();
                }
            }
        });
    }

    public final void showRemoveDialog() {
        DialogUtil.showConfirmDialog(context, context.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    removeDevice();
                }
            }
        });
    }

    public void openShareEdit() {
        Bundle bundle = new Bundle();
        // The share editor gets the device id and the mode "dev" through the router as a dialog
        // request.
        bundle.putString("intent_devid", model.getDevId());
        bundle.putString("intent_mode", "dev");
        DialogRequest request = new DialogRequest(context, "dev_share_edit");
        request.putExtras(bundle);
        PanelRouter.execute(request);
    }

    public void refreshDevice() {
        view.showLoading();
        model.refreshDeviceStatus();
    }

    public String cloudUrl = "";
    /**
     * Read by setFormatResult; nothing in this class changes it from false.
     */
    public boolean formatSdcard = false;

    public void setEnabledState(boolean enable) {
        view.showLoading();
        model.setStreamEnabled(enable);
    }

    public final void renameDevice(String newName) {
        view.showLoading();
        model.renameDevice(newName);
    }

    public void setPirMode(int level) {
        // Levels 0 to 3 map to CLOSE, LOW, MID and HIGH. For example, 2 sets MID. Any other level
        // does nothing.
        switch (level) {
            case 0:
                model.setPirMode(PIRMode.CLOSE);
                break;
            case 1:
                model.setPirMode(PIRMode.LOW);
                break;
            case 2:
                model.setPirMode(PIRMode.MID);
                break;
            case 3:
                model.setPirMode(PIRMode.HIGH);
                break;

        }
    }

    public final void showResultError(Message msg) {
        // msg.obj must be a Result or null; null falls back to the generic failure toast.
        Result result = (Result) msg.obj;
        if (result != null) {
            // The error code and the error text are joined with no separator: code "E1" with text
            // "bad" shows "E1bad".
            ToastUtils.show(context, result.getErrorCode() + result.getError());
        } else {
            ToastUtils.show(context, R.string.fail);
        }
    }

    public final void handleRefreshSettings(Message message) {
        view.updateSettingList(model.getDisplayItems());
    }

    public void setFormatResult(Activity activity) {
        Intent intent = new Intent();
        // The extra key is used exactly as spelled, so the receiving screen must read the same
        // key.
        intent.putExtra("extra_has_formart_sdcard", formatSdcard);
        // RESULT_OK is always set; whether formatting happened is carried only in the boolean
        // extra.
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public void openCloudUrl(final String url) {
        // model.openCloudUrl runs only if the interceptor calls proceed; otherwise the URL is
        // dropped.
        panelActionIntercept.interceptAction(url, new InterceptCallback() {
            @Override
            public void proceed() {
                model.openCloudUrl(url);
            }
        });
    }
}
