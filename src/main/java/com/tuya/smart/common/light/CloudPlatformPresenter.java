/*
 * Runs the camera panel's pan-tilt and cruise controls. The constructor builds a cloud-platform
 * model and a cruise model that share mHandler, so their replies arrive in handleMessage, which
 * turns each message code into a view update. The current cruise settings are pushed into the view
 * at construction, and onResume refreshes the cloud side only when the cloud model is ready and
 * online. Memory points are added or deleted by serialising a request bean to JSON with fastjson
 * and sending it through the cloud model. onDestroy tears down both models before the base
 * presenter.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.blackpanel.R;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointAddRequest;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointBean;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointData;
import com.tuya.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.tuya.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.tuya.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.uiview.view.ToastUtil;

import java.util.List;
import java.util.Locale;

public class CloudPlatformPresenter extends BasePresenter {


    /**
     * Built in the constructor as a CloudPlatformModel bound to mHandler. Point-list, error and
     * purchase replies come back through handleMessage.
     */
    public ICloudPlatformModel cloudModel;
    /**
     * Created as a CameraCruisePresenter on the same handler. It is read through the
     * ICameraCruiseModel interface for all cruise, preset and time settings.
     */
    public ICameraCruiseModel cruiseModel;
    public ICameraCloudPlatformView view;
    /**
     * Set to true by addMemoryPoint right after sending. Nothing in this class resets it on a
     * reply; it stays true until setPointAddPending(false) is called.
     */
    public boolean pointAddPending;
    public Context context;

    @SuppressLint("TuyaJavaMethodName")
    public CloudPlatformPresenter(Context context, String devId, ICameraCloudPlatformView view) {
        this.context = context;
        this.view = view;
        cloudModel = new CloudPlatformModel(context, devId, mHandler);
        cruiseModel = new CameraCruisePresenter(context, devId, mHandler);
        // Must come after the view and both models are assigned, because it reads the cruise model
        // and writes to the view.
        syncCloudViewState();
    }

    public final void updateCruiseCustomTime() {
        // The mode is turned into text with String.valueOf so it can be compared with the SCHEDULE
        // dp value. Any other value shows ALL_DAY with an empty time.
        if (String.valueOf(cruiseModel.getCruiseTimeMode()).equals(MemoryTimeCruiseMode.SCHEDULE.getDpValue())) {
            String cruiseCustomTime = cruiseModel.getCruiseCustomTime();
            view.setCruiseCustomTime(MemoryTimeCruiseMode.SCHEDULE, cruiseCustomTime);
        } else {
            view.setCruiseCustomTime(MemoryTimeCruiseMode.ALL_DAY, "");
        }
    }

    /**
     * A null item is ignored. Otherwise a delete request carrying only the point's mpId is sent.
     */
    public void deleteMemoryPoint(CloudPlatformPointsBean item) {
        if (item == null) {
            return;
        }
        MemoryPointBean memoryPointBean = new MemoryPointBean();
        // The delete request uses type 3; addMemoryPoint sends type 1 with a name instead.
        memoryPointBean.setType(3);
        MemoryPointData data = new MemoryPointData();
        data.setMpId(item.getMpId());
        memoryPointBean.setData(data);
        String str = JSON.toJSONString(memoryPointBean);
        cloudModel.sendMemoryPointJson(str);
    }


    /**
     * Acts only when the payload is a Boolean, so a null or other payload leaves the buttons as
     * they are. It serves code 2097, while handleBooleanClickable does the same for 2095.
     */
    public final void handleClickableMessage(Message msg) {
        if (msg.obj instanceof Boolean) {
            boolean clickable = (Boolean) msg.obj;
            view.btnClickable(clickable);
        }
    }

    public void refreshCloudPlatform() {
        cloudModel.refresh();
    }

    public void resetCloudState() {
        cloudModel.resetState();
    }

    public boolean isCloudReady() {
        return cloudModel.isReady();
    }

    /**
     * Both conditions must hold; if the feature is unsupported, the subscription is not checked.
     */
    public boolean isCloudFeatureAvailable() {
        return cloudModel.isFeatureSupported() && cloudModel.isSubscribed();
    }

    public final void updateCruiseMode() {
        // With no mode yet, the view keeps whatever it shows.
        if (cruiseModel.getCruiseMode() == null) {
            return;
        }
        // The mode's text is compared with the MEMORY_CURISE dp value. Every other value is shown
        // as FULL_CURISE.
        if (cruiseModel.getCruiseMode().toString().equals(MemoryCruiseMode.MEMORY_CURISE.getDpValue())) {
            view.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
        } else {
            view.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
        }
    }

    public final void dismissCloudTip() {
        view.disMissCloudTip();
    }

    public void stopCloudTask() {
        cloudModel.stop();
    }

    public boolean isCloudSupported() {
        return cloudModel.isSupported();
    }

    /**
     * For most result codes, arg1 of 0 means success and any other value calls setFailed. The
     * message is always passed on to the base presenter, and its return value is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Both codes reload the list from the model rather than from the message payload.
            case 7001:
            case 7002:
                view.notifyPointList(cloudModel.getPointList());
                break;
            case 7102: {
                if (msg.arg1 == 0) {
                    updateCruiseMode();
                } else {
                    view.setFailed();
                }
                break;
            }
            case 7101: {
                if (msg.arg1 == 0) {
                    view.setCameraCruise(cruiseModel.isPresetEnabled());
                } else {
                    view.setFailed();
                }
                break;
            }
            case 7104: {
                if (msg.arg1 == 0) {
                    updateCruiseCustomTime();
                } else {
                    view.setFailed();
                }
                break;
            }
            case 7103: {
                if (msg.arg1 == 0) {
                    updateCruiseCustomTime();
                } else {
                    view.setFailed();
                }
                break;
            }
            // Posted by scheduleDismissTip six seconds after it is called.
            case 7105:
                dismissCloudTip();
                break;
            // A null payload is skipped; otherwise the payload must be a String.
            case 7004: {
                if (msg.obj == null) {
                    break;
                }
                String type = (String) msg.obj;
                view.updateCruiseState(type);
                break;
            }
            case 7003: {
                if (msg.obj == null) {
                    break;
                }
                // The payload's text is parsed as JSON into the error bean that the toast shows.
                CameraCloudPlatformError error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                view.showResultToast(error);
                break;
            }
            case 7200:
                handleCalibrationResult(msg);
                break;
            case 7011: {
                if (msg.arg1 == 0) {
                    view.setMovingTrack(cruiseModel.isCruiseEnabled());
                } else {
                    view.setFailed();
                }
                break;
            }
            // Disables the buttons whatever the payload.
            case 2033: {
                disableButtonOnMessage(msg);
                break;
            }
            // arg1 of 0 enables the buttons; any other value disables them.
            case 2041: {
                view.btnClickable(msg.arg1 == 0);
                break;
            }
            case 2095: {
                handleBooleanClickable(msg);
                break;
            }
            case 2082: {
                handleResultClickable(msg);
                break;
            }
            case 2092: {
                handlePurchaseResult(msg);
                break;
            }
            case 2087: {
                handleMotionUpdate(msg);
                break;
            }
            case 2097: {
                handleClickableMessage(msg);
                break;
            }
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before destroying the cloud model, and both models go before the
        // base presenter's own teardown.
        cloudModel.unregister();
        cloudModel.onDestroy();
        cruiseModel.onDestroy();
        super.onDestroy();
    }

    public void onResume() {
        // State is reset on every resume; refresh and device query follow only when the model is
        // ready and online.
        resetCloudState();
        if (isCloudReady() && cloudModel.inOnline()) {
            refreshCloudPlatform();
            queryCloudDevice();
        }
    }

    public final void handleCalibrationResult(Message msg) {
        // Only a successful result can toast. The payload must then be a non-null String, and
        // directions other than CALIBRATING or ROTATE show nothing.
        if (msg.arg1 == 0) {
            String ptzData = (String) msg.obj;
            if (ptzData.equals(PTZDirection.CALIBRATING.getDpValue())) {
                ToastUtil.showToast(context, R.string.ipc_gambal_toast_calibrating);
            } else if (ptzData.equals(PTZDirection.ROTATE.getDpValue())) {
                ToastUtil.showToast(context, R.string.ipc_gambal_toast_limit);
            }
        }
    }

    public boolean isPointAddPending() {
        return pointAddPending;
    }

    public final void disableButtonOnMessage(Message msg) {
        view.btnClickable(false);
    }

    public void setCruiseEnabled(boolean enabled) {
        cruiseModel.setCruiseEnabled(enabled);
    }

    public final void syncCloudViewState() {
        // Reads only the cruise model: track, preset, mode, then custom time.
        view.setMovingTrack(cruiseModel.isCruiseEnabled());
        view.setCameraCruise(cruiseModel.isPresetEnabled());
        updateCruiseMode();
        updateCruiseCustomTime();
    }

    public void queryCloudDevice() {
        // Queries with the model's own device id rather than the one passed to the constructor.
        cloudModel.queryDevice(cloudModel.getDevId());
    }

    public boolean isCloudOnline() {
        // Returns false when the public field has been set to null.
        IPanelModel model = cloudModel;
        if (model != null) {
            return model.inOnline();
        }
        return false;
    }

    public void resetCloudModel() {
        cloudModel.clearModel();
    }

    public void addMemoryPoint(String name) {
        MemoryPointAddRequest memoryPointBean = new MemoryPointAddRequest();
        memoryPointBean.setType(1);
        MemoryPointAddRequest.MemoryPointAdd data = new MemoryPointAddRequest.MemoryPointAdd();
        data.setName(name);
        memoryPointBean.setData(data);
        String str = JSON.toJSONString(memoryPointBean);
        cloudModel.sendMemoryPointJson(str);
        // Set as soon as the request is sent, before any reply arrives.
        pointAddPending = true;
    }

    public void scheduleDismissTip() {
        // Delivers 7105 through mHandler after 6000 ms, so the tip is dismissed in handleMessage.
        // Each call queues its own message.
        mHandler.sendEmptyMessageDelayed(7105, 6000L);
    }

    public boolean isCloudSubscribed() {
        return cloudModel.checkSubscription();
    }

    public final void handleResultClickable(Message msg) {
        // The payload must be a Result. A null Result or a null inner value is ignored.
        Result ptzAngleDelegate = (Result) msg.obj;
        if (ptzAngleDelegate == null || ptzAngleDelegate.obj == null) {
            return;
        }
        boolean clickable = (Boolean) ptzAngleDelegate.obj;
        // The flag is inverted: a wrapped true disables the buttons and false enables them.
        view.btnClickable(!clickable);
    }

    public boolean isCruiseSupported() {
        return cruiseModel.isPresetSupported();
    }

    public boolean hasCloudStorage() {
        return cloudModel.hasStorage();
    }

    public boolean isCloudAuthorized() {
        return cloudModel.isAuthorized();
    }

    public boolean isCruiseAvailable() {
        return cruiseModel.isCruiseSupported();
    }

    public void startCloudPurchase() {
        // The purchase button stays disabled until handlePurchaseResult re-enables it for code
        // 2092.
        view.btnPurchaseClickable(false);
        cloudModel.purchase();
    }

    public boolean isCloudShared() {
        return cloudModel.isShare();
    }

    public final void handleBooleanClickable(Message msg) {
        if (msg.obj instanceof Boolean) {
            boolean clickable = (Boolean) msg.obj;
            view.btnClickable(clickable);
        }
    }

    public void setPointAddPending(boolean pointAddPending) {
        this.pointAddPending = pointAddPending;
    }

    public void configureCloud(String cloudDirectory, String unitName, int daysToKeep) {
        cloudModel.configure(cloudDirectory, unitName, daysToKeep);
    }

    public void setPtzDirection(PTZDirection direction) {
        cloudModel.ptzMove(direction);
    }

    public final void handlePurchaseResult(Message msg) {
        // Re-enabled before the outcome is checked, so a failure does not leave the button stuck.
        view.btnPurchaseClickable(true);
        if (msg.arg1 == 0) {
            String uri = (String) msg.obj;
            String deviceId = cloudModel.getUUID();
            // The query starts with "?", so the base URI from the payload is used as is. Both
            // instanceId and deviceId carry the model UUID U. For example, base B with an English
            // locale and home H gives
            // B?instanceId=U&deviceId=U&lang=en&serveType=cloud_storage&homeId=H.
            String null2Empty = "?instanceId=" + deviceId + "&deviceId=" + cloudModel.getUUID()
                    + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=cloud_storage&homeId="
                    + FamilyServiceHolder.getFamilyId();
            uri = uri + null2Empty;
            PanelRouter.openUri(AppInfoUtils.getContext(), uri);
        } else {
            // Any nonzero arg1 is reported with the no-network text.
            ToastUtil.showToast(context, context.getString(R.string.voice_nonetwork));
        }
    }

    public final void handleMotionUpdate(Message msg) {
        // The payload must be an Integer; it selects the motion layout shown.
        int type = (Integer) msg.obj;
        view.updateCloudMotionLayout(type);
        List<TimeRangeBean> motionList = cloudModel.getMotionList();
        // An empty or null motion list leaves the recycler view unchanged.
        if (motionList != null && !motionList.isEmpty()) {
            view.updateMotionRecycleView(cloudModel.getMotionList());
        }
    }

    public void setCruiseMode(MemoryCruiseMode cruiseMode) {
        cruiseModel.setCruiseMode(cruiseMode);
    }

    public void setCameraFocus(CameraFocus cameraFocus) {
        cloudModel.setFocus(cameraFocus);
    }

    public void setCruiseAutoMode(boolean autoMode) {
        cruiseModel.setPresetEnabled(autoMode);
    }
}
