/*
 * Tracks a camera's connection, talk and record state from camera events on the SDK event bus, and
 * turns that state into the control buttons shown on the board. The constructor looks up the
 * device, creates the MQTT device manager, builds the panel functions and registers for events;
 * onDestroy must run to unregister. onEventMainThread sends each event to a result handler by
 * action; the handler updates the shared flags and posts numeric codes to mHandler.
 * getControlFuncs reads those flags to set each panel function's status. Clicks go to the first
 * panel function whose id ends the clicked item id.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.func.IPanelFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IControlBoardModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraControlBoardModel extends BaseModel implements IControlBoardModel, CameraNotifyEvent {

    /**
     * Set only by talk results and read by buildControlFuncs to highlight the talk button.
     */
    public boolean talking;
    public boolean recording = false;
    /**
     * Set true only by a CONNECT event with status 1 and cleared only by a SESSION event.
     */
    public boolean connected;
    public DeviceBean deviceBean;
    public ITuyaMqttCameraDeviceManager deviceManager;
    public List<IPanelFunc> panelFuncs;

    public CameraControlBoardModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        // deviceBean and deviceManager must be assigned before initPanelFuncs, which calls
        // deviceManager.isSupportPlayback() and getDevId().
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        deviceManager = new MqttCameraDeviceManager(devId, this);
        initPanelFuncs();
        // Registration keeps this model reachable from the event bus until onDestroy unregisters
        // it.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public String getDevId() {
        return deviceBean.getDevId();
    }


    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getAction()) {
            case CONNECT:
                onConnectResult(cameraNotifyModel);
                break;
            case PREVIEW:
                onPreviewResult(cameraNotifyModel);
                break;
            case TALK_RESULT:
                onTalkResult(cameraNotifyModel);
                break;
            case RECORD_RESULT:
                onRecordResult(cameraNotifyModel);
                break;
            case SESSION:
                connected = false;
                // A SESSION event always drops the connection flag, so the next getControlFuncs
                // shows the disconnected layout.
                mHandler.sendMessage(MessageBuilder.build(2033, 1, cameraNotifyModel.getValue()));
                break;
            default:
                break;
        }
    }

    public final void onRecordResult(CameraNotifyModel cameraNotifyModel) {
        // A START with status 0 clears recording silently; status 1 sets it and posts 2019; status
        // 2 clears it and posts 2018. Any other status leaves the flag unchanged.
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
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
                    default:
                        break;
                }
                break;
            case STOP:
                // A STOP with status 1 posts 2020 carrying the event's data; status 2 posts 2018,
                // the same code as a START with status 2.
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        recording = false;
                        mHandler.sendMessage(MessageBuilder.build(2020, cameraNotifyModel.getData()));
                        break;
                    case 2:
                        recording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    default:
                        break;

                }
                break;
        }
    }

    public final void onTalkResult(CameraNotifyModel cameraNotifyModel) {

        switch (cameraNotifyModel.getSubAction()) {
            case START:
                // Unlike record results, a START with status 0 leaves talking as it was.
                switch (cameraNotifyModel.getStatus()) {
                    case 0:
                        break;
                    case 1:
                        talking = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        talking = false;
                        mHandler.sendEmptyMessage(2021);
                        break;

                    default:
                        break;
                }
                break;
            case STOP:
                // Only a STOP with status 1 clears talking; a STOP with any other status leaves it
                // set.
                switch (cameraNotifyModel.getStatus()) {
                    case 0:
                        break;
                    case 1:
                        talking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    @Override
    public List<ControlFuncBean> getControlFuncs() {
        return buildControlFuncs(panelFuncs, true);
    }


    /**
     * Statuses are written onto the shared panel function objects, so they persist between calls.
     * Example: connected, not recording and talking gives the talk button SELECT and every other
     * button UN_SELECT.
     */
    public final List<ControlFuncBean> buildControlFuncs(List<IPanelFunc> panelFuncs, boolean showReport) {
        List<ControlFuncBean> controlFuncBeans = new ArrayList<>();
        if (!showReport) {
            // getControlFuncs always passes true, so this empty list is returned only to other
            // callers that pass false.
            return controlFuncBeans;
        }

        // The connection is checked before recording, so a recording flag left set while
        // disconnected still yields the disconnected layout.
        if (!connected) {
            for (IPanelFunc panelFunc : panelFuncs) {
                // PhotoPanelFunc keeps whatever status it last had, so it stays usable without a
                // connection.
                if (!(panelFunc instanceof PhotoPanelFunc)) {
                    panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                }
                controlFuncBeans.add(panelFunc.createControlBean());
            }
        } else {
            // While recording, only the record button is selected and every other button is
            // disabled.
            if (isRecording()) {
                for (IPanelFunc panelFunc : panelFuncs) {
                    if (panelFunc instanceof RecordFunc) {
                        panelFunc.setStatus(ControlFuncBean.STATUS.SELECT);
                    } else {
                        panelFunc.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    controlFuncBeans.add(panelFunc.createControlBean());
                }
            } else {
                for (IPanelFunc panelFunc : panelFuncs) {
                    if (panelFunc instanceof TalkPanelFunc) {
                        if (isTalking()) {
                            panelFunc.setStatus(ControlFuncBean.STATUS.SELECT);
                        } else {
                            panelFunc.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                    } else {
                        panelFunc.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    }
                    controlFuncBeans.add(panelFunc.createControlBean());
                }
            }
        }


        return controlFuncBeans;
    }

    public final void initPanelFuncs() {
        // Reuses the list when called again, so the list reference is unchanged and the order
        // always restarts from scratch.
        if (panelFuncs == null) {
            panelFuncs = new ArrayList<>();
        } else {
            panelFuncs.clear();
        }
        // Playback comes first only when supported, giving six buttons; otherwise the list holds
        // five.
        if (deviceManager.isSupportPlayback()) {
            panelFuncs.add(new PlaybackPanelFunc());
        }
        panelFuncs.add(new TalkPanelFunc());
        panelFuncs.add(new RecordFunc(getDevId()));
        panelFuncs.add(new SnapshotPanelFunc(getDevId()));
        panelFuncs.add(new MicPanelFunc());
        panelFuncs.add(new PhotoPanelFunc());
    }

    @Override
    public void onControlFuncClick(String itemId) {
        // Iterates a copy so the loop is unaffected if a click handler changes panelFuncs.
        List<IPanelFunc> tempPanelFuncs = new ArrayList<>();
        tempPanelFuncs.addAll(panelFuncs);
        for (IPanelFunc panelFunc : tempPanelFuncs) {
            // Matching is by suffix and the loop stops at the first match, so list order decides
            // ties.
            if (itemId.endsWith(panelFunc.getId())) {
                panelFunc.onClick(itemId, mHandler);
                break;
            }
        }
    }


    public final void onConnectResult(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                connected = true;
                break;
            default:
                break;
        }
    }

    public final void onPreviewResult(CameraNotifyModel cameraNotifyModel) {
        // Only START results are reported: status 1 posts 2041 with 0, while statuses 0 and 2 post
        // 2041 with the event's value.
        if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (cameraNotifyModel.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageBuilder.build(2041, 0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageBuilder.build(2041, cameraNotifyModel.getValue()));
                    break;
                case 0:
                    mHandler.sendMessage(MessageBuilder.build(2041, cameraNotifyModel.getValue()));
                    break;
                default:
                    break;
            }
        }
    }
}
