/*
 * Backs a camera control board for one device. It holds the device bean and an MQTT camera
 * manager, and builds two lists of panel functions from that manager's capabilities and a stored
 * config. It turns those lists into ControlFuncBean lists whose statuses depend on the recording,
 * talking, speaking and playing flags. The flags are updated by the event-bus callback
 * onEventMainThread, which routes each CameraNotifyModel to a handler that changes a flag and
 * posts a numbered message to mHandler. dispatchCommand routes a tapped action to a function by
 * id. The constructor registers on the bus, setDeviceId swaps device, manager and both lists, and
 * onDestroy unregisters and drops the manager.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.func.IPanelFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.whitepanel.model.ITYControlBoardModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraControlModel extends BaseModel implements ITYControlBoardModel, CameraNotifyEvent {

    /**
     * Created for the current device id and given this model as its second argument; setDeviceId
     * destroys and replaces it, and onDestroy destroys it and sets it to null.
     */
    public ITuyaMqttCameraDeviceManager cameraManager;
    public DeviceBean deviceBean;
    /**
     * Main-panel functions; the same list object is cleared and refilled on every
     * getPanelFuncBeans call.
     */
    public List<IPanelFunc> panelFuncs;
    /**
     * Secondary fan functions; filled in the constructor and in setDeviceId, not on each
     * getSecondaryFuncBeans call.
     */
    public List<IPanelFunc> secondaryFuncs;

    public ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.LIVE;
    /**
     * The event handlers below set these flags, and buildControlFuncBeans reads them to choose
     * which status scheme to apply.
     */
    public boolean recording = false;
    public boolean talking;
    public boolean playing;

    /**
     * Order matters: deviceBean is set first because both build methods read the id through
     * getDevId, and cameraManager is set before buildPanelFuncs because that method queries its
     * capabilities. Registering on the bus last means no event is delivered before both lists
     * exist.
     */
    public CameraControlModel(Context context, SafeHandler handler, String id) {
        super(context, handler);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        cameraManager = new MqttCameraDeviceManager(id, this);

        buildPanelFuncs();
        buildSecondaryFuncs();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * 构造第一阶段控制面板模块
     */
    public final void buildPanelFuncs() {
        // Reusing the existing list keeps its identity, so a caller holding the panelFuncs
        // reference sees the rebuilt contents.
        if (panelFuncs == null) {
            panelFuncs = new ArrayList<>();
        } else {
            panelFuncs.clear();
        }

        // The order of the adds is the order of the list and of the beans built from it: playback,
        // talk, PTZ, record, snapshot, photo, link. Each optional entry is added only when its
        // capability is present.
        if (cameraManager.hasRecordCapability()) {
            panelFuncs.add(new PlaybackPanelFunc());
        }

        // Talk support comes from the stored config. A hardwareCapability_count of 2 adds talk
        // outright. A count of 1 adds it only if hardwareCapability is 2. A missing count (default
        // -1) or any other value adds none; for example, count 1 with hardwareCapability 1 gives
        // no talk function.
        IpcConfigStore configStore = new IpcConfigStore(mContext, getDevId());
        int count = configStore.getInt("hardwareCapability_count", -1);
        if (count == 2) {
            panelFuncs.add(new TalkPanelFunc());
        } else if (count == 1) {
            int keyTwoWay = configStore.getInt("hardwareCapability", -1);
            if (keyTwoWay == 2) {
                panelFuncs.add(new TalkPanelFunc());
            }
        }

        if (cameraManager.hasPtzCapability()) {
            panelFuncs.add(new PtzDirectionFunc());
        }

        // Record, snapshot and photo are added whatever the capabilities are.
        panelFuncs.add(new RecordFunc(getDevId()));
        panelFuncs.add(new SnapshotPanelFunc(getDevId()));
        panelFuncs.add(new PhotoPanelFunc());
        if (cameraManager.hasLinkCapability()) {
            panelFuncs.add(new LinkFunc());
        }
    }

    /*
     * 构造二级控制扇子模块
     */
    public final void buildSecondaryFuncs() {
        if (secondaryFuncs == null) {
            secondaryFuncs = new ArrayList<>();
        } else {
            secondaryFuncs.clear();
        }
        // The secondary list has a fixed set: calendar, record, snapshot, photo. These record and
        // snapshot instances are separate objects from the ones in panelFuncs, so statuses set on
        // one list do not affect the other.
        secondaryFuncs.add(new CalendarFunc());
        secondaryFuncs.add(new RecordFunc(getDevId()));
        secondaryFuncs.add(new SnapshotPanelFunc(getDevId()));

        secondaryFuncs.add(new PhotoPanelFunc());
    }

    @Override
    public ICameraP2P.PLAYMODE getPlayMode() {
        return playMode;
    }

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE PLAYMODE) {
        playMode = PLAYMODE;
    }

    /**
     * Returns the session value only when the session is valid and that value is an Integer. Every
     * other case, whether an invalid session, a null value or another type, falls back to 5, which
     * buildControlFuncBeans treats as the all-disabled case for the secondary list.
     */
    @Override
    public int getCameraMode() {
        if (cameraManager.isSessionValid()) {
            Object modeObj = cameraManager.getSessionValue();
            if (modeObj != null && modeObj instanceof Integer) {
                return (Integer) modeObj;
            }
        }
        return 5;
    }

    @Override
    public List<ControlFuncBean> getPanelFuncBeans() {
        // Rebuilding first makes capability and config changes show up on every call; the
        // secondary list is not rebuilt here.
        buildPanelFuncs();
        return buildControlFuncBeans(panelFuncs, true);
    }

    @Override
    public List<ControlFuncBean> getSecondaryFuncBeans() {
        return buildControlFuncBeans(secondaryFuncs, false);
    }

    /**
     * Sets a status on each function, which mutates the shared IPanelFunc objects, then snapshots
     * each one with createControlBean in list order. The two callers pass true for the main panel
     * and false for the secondary list. Main-panel priority is recording, then not talking, then
     * talking. Secondary priority is recording, then camera mode 5, then not playing, then
     * playing.
     */
    public final List<ControlFuncBean> buildControlFuncBeans(List<IPanelFunc> panelFuncs, boolean isScreenHorizontal) {
        List<ControlFuncBean> panelFuncsBeans = new ArrayList<>();
        if (isScreenHorizontal) {
            // While recording, only RecordFunc is selected and every other function is disabled;
            // for example, the list Playback, Talk, Record gives UN_ENABLE, UN_ENABLE, SELECT.
            if (isRecording()) {
                for (IPanelFunc func : panelFuncs) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.SELECT);
                    }
                    panelFuncsBeans.add(func.createControlBean());
                }
            } else if (!talking) {
                for (IPanelFunc func : panelFuncs) {
                    if (!(func instanceof PhotoPanelFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    panelFuncsBeans.add(func.createControlBean());
                }
            } else {
                // While talking, TalkPanelFunc shows SELECT if speaking and UN_SELECT otherwise;
                // every other function is UN_SELECT.
                for (IPanelFunc func : panelFuncs) {
                    if (func instanceof TalkPanelFunc) {
                        if (speaking) {
                            func.setStatus(ControlFuncBean.STATUS.SELECT);
                        } else {
                            func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    }
                    panelFuncsBeans.add(func.createControlBean());
                }
            }

        } else {
            if (isRecording()) {
                for (IPanelFunc func : panelFuncs) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.SELECT);
                    }
                    panelFuncsBeans.add(func.createControlBean());
                }
            } else if (5 == getCameraMode()) {
                for (IPanelFunc func : panelFuncs) {
                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    panelFuncsBeans.add(func.createControlBean());
                }
            } else if (!playing) {
                for (IPanelFunc func : panelFuncs) {
                    // only photo and calendar stay enabled while nothing is playing
                    if (!(func instanceof PhotoPanelFunc) && !(func instanceof CalendarFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    panelFuncsBeans.add(func.createControlBean());
                }
            } else {
                // While playing, every secondary function is reset to UN_SELECT.
                for (IPanelFunc func : panelFuncs) {
                    func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    panelFuncsBeans.add(func.createControlBean());
                }
            }
        }

        return panelFuncsBeans;
    }


    @Override
    public void dispatchCommand(String action) {
        // Panel functions are searched first, then secondary ones, and the search stops at the
        // first function whose id is a suffix of action. So when both lists hold a match, the
        // panelFuncs instance wins. Copying into a new list leaves both fields unchanged.
        List<IPanelFunc> allFunc = new ArrayList<>();
        allFunc.addAll(panelFuncs);
        allFunc.addAll(secondaryFuncs);
        for (IPanelFunc fun : allFunc) {
            if (action.endsWith(fun.getId())) {
                fun.onClick(action, mHandler);
                break;
            }
        }
    }

    /**
     * Set by handleTalkResult; buildControlFuncBeans reads it only while talking is true.
     */
    public boolean speaking;

    @Override
    public boolean isSpeaking() {
        return speaking;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public String getDevId() {
        return deviceBean.getDevId();
    }

    /** The camera's SD card status (its sd_status point; 1: normal), or -1 when the camera tells none. */
    @Override
    public int getSdcardStatus() {
        Object status = cameraManager.getSdCardStatus();
        return status instanceof Number ? ((Number) status).intValue() : -1;
    }

    /** The board now serves this camera. */
    @Override
    public void setDeviceId(String deviceId) {
        // The bean is replaced first because the rebuilds read the id through getDevId. The old
        // manager is destroyed before its replacement is created. The event-bus registration from
        // the constructor is kept as it is.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (cameraManager != null) {
            cameraManager.onDestroy();
        }
        cameraManager = new MqttCameraDeviceManager(deviceId, this);
        buildPanelFuncs();
        buildSecondaryFuncs();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops further event callbacks. Nulling cameraManager makes a second
        // onDestroy call skip the manager.
        TuyaSdk.getEventBus().unregister(this);
        if (cameraManager != null) {
            cameraManager.onDestroy();
            cameraManager = null;
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Event kinds not listed here are ignored.
        switch (event.getEvent()) {
            case CONNECT:
                handleConnect(event);
                break;
            case PREVIEW:
                handlePreviewResult(event);
                break;
            case MUTE_SET:
                mHandler.sendEmptyMessage(2024);
                break;
            case TALK_RESULT:
                handleTalkResult(event);
                break;
            case RECORD_RESULT:
                handleRecordResult(event);
                break;
            case PLAYBACK_DATA:
                handlePlaybackData(event);
                break;
            case SESSION:
                // Clears talking and forwards the event data in message 2033 built with 1.
                // handleConnect posts the same code without data on status 2.
                talking = false;
                mHandler.sendMessage(MessageBuilder.build(2033, 1, event.getData()));
                break;
            case BULB:
                handleBulb(event);
                break;
            default:
                break;
        }
    }

    public final void handleConnect(CameraNotifyModel event) {
        // Status 1 sets talking, status 2 clears it and posts 2033, and any other status changes
        // nothing.
        switch (event.getStatus()) {
            case 1:
                talking = true;
                break;
            case 2:
                talking = false;
                mHandler.sendMessage(MessageBuilder.build(2033, 1));
                break;
            default:
                break;
        }
    }

    public final void handleTalkResult(CameraNotifyModel event) {
        // START with status 1 sets speaking and posts 2022. START with status 2 clears it and
        // posts 2021. STOP with status 1 clears it and posts 2023. Other combinations leave
        // speaking unchanged and post nothing.
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1:
                        speaking = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        speaking = false;
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        speaking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
        }
    }

    public final void handleRecordResult(CameraNotifyModel event) {
        // On START, status 0 clears recording without a message, 1 sets it and posts 2019, and 2
        // clears it and posts 2018. On STOP, statuses 1 and 2 both clear it and send 2020 carrying
        // the event payload.
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 0:
                        recording = false;
                        break;
                    case 1:
                        recording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        recording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        recording = false;
                        mHandler.sendMessage(MessageBuilder.build(2020, event.getPayload()));
                        break;
                    case 2:
                        recording = false;
                        mHandler.sendMessage(MessageBuilder.build(2020, event.getPayload()));
                        break;
                }
                break;
        }
    }

    public final void handleBulb(CameraNotifyModel event) {
    }

    public final void handlePreviewResult(CameraNotifyModel event) {
        // Only START is handled, and its status is inverted into message 2041: status 2 sends 1
        // and status 1 sends 0.
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 2:
                        mHandler.sendMessage(MessageBuilder.build(2041, 1));
                        break;
                    case 1:
                        mHandler.sendMessage(MessageBuilder.build(2041, 0));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public final void handlePlaybackData(CameraNotifyModel event) {
        // START 1 and RESUME 1 set playing, and every other handled case clears it. START 1 passes
        // the payload to resultSuccess with 2025. START 2 reports error 2039, and REQUEST_DAY_DATE
        // reports error 2046 with empty strings. RESUME 1 and PAUSE 1 both post 2025, and STOP 1
        // posts 2040.
        switch (event.getSubAction()) {
            case REQUEST_DAY_DATE:
                playing = false;
                resultError(2046, "", "");
                break;
            case START:
                switch (event.getStatus()) {
                    case 1:
                        playing = true;
                        resultSuccess(2025, event.getPayload());
                        break;
                    case 2:
                        playing = false;
                        resultError(2039, "", "play error");
                        break;
                    default:
                        break;
                }
                break;
            case RESUME:
                switch (event.getStatus()) {
                    case 1:
                        playing = true;
                        mHandler.sendEmptyMessage(2025);
                        break;
                    case 2:
                        playing = false;
                        break;
                    default:
                        break;
                }
                break;
            case PAUSE:
                switch (event.getStatus()) {
                    case 1:
                        playing = false;
                        mHandler.sendEmptyMessage(2025);
                        break;
                    default:
                        break;
                }
                break;

            case STOP:
                switch (event.getStatus()) {
                    case 1:
                        playing = false;
                        mHandler.sendEmptyMessage(2040);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
