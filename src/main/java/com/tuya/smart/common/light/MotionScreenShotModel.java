/*
 * Holds the motion-detection screen region for one camera, saves it to the device as JSON, loads
 * it back and reports results through the handler. setRegion builds the bean in memory,
 * saveScreenSetting writes it out, and loadScreenSetting replaces it with the stored copy; all
 * three share screenBean. Motion monitor notifications go to onMotionScreenSetting, which reports
 * a confirmed setting under 10001. Save and load do nothing when the device does not support a
 * motion screen.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.model.IScreenNapShotModel;

public class MotionScreenShotModel extends BaseCameraModel implements IScreenNapShotModel {
    /**
     * Stays null until setRegion or a successful load, and saveScreenSetting skips the write while
     * it is null.
     */
    public CameraMotionDesignatedScreenBean screenBean;

    public MotionScreenShotModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void setRegion(int leftX, int leftY, int rightX, int rightY) {
        if (screenBean == null) {
            screenBean = new CameraMotionDesignatedScreenBean();
        }
        // Only one region is kept: each call overwrites region0, and the count stays at 1.
        screenBean.setNum(1);
        CameraMotionDesignatedScreenBean.Region region =
                AlarmRegionUtil.createRegion(leftX, leftY, rightX, rightY,
                        DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2f, 10.8f);
        screenBean.setRegion0(region);
    }

    @Override
    public void saveScreenSetting() {
        if (keyConfig.isSupportMotionScreen()) {
            if (screenBean != null) {
                String jsonString = JSON.toJSONString(screenBean);
                keyConfig.setMotionScreen(jsonString);
            }
        }
    }

    @Override
    public String getDevId() {
        return deviceBean != null ? deviceBean.getDevId() : null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // The superclass handles the notification first; after that, only MOTION_MONITOR actions
        // go on to the screen-setting check.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
                onMotionScreenSetting(cameraNotifyModel);
                break;
        }
    }

    @Override
    public void loadScreenSetting() {
        if (keyConfig.isSupportMotionScreen()) {
            String jsonString = (String) keyConfig.getMotionScreen();
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    screenBean = JSON.parseObject(jsonString, CameraMotionDesignatedScreenBean.class);
                    // Message 10002 carries 0 and the parsed bean on success. An empty stored
                    // value or a parse error sends 10002 with 1 and keeps the previous screenBean.
                    mHandler.sendMessage(MessageFactory.obtainMessage(10002, 0, screenBean));
                } catch (Exception e) {
                    mHandler.sendMessage(MessageFactory.obtainMessage(10002, 1));
                }
            } else {
                mHandler.sendMessage(MessageFactory.obtainMessage(10002, 1));
            }
        }
    }

    public final void onMotionScreenSetting(CameraNotifyModel cameraNotifyModel) {
        // Only a MOTION_SCREEN_SETTING sub-action with status 1 is reported; other motion monitor
        // events are ignored.
        if (CameraNotifyModel.SUB_ACTION.MOTION_SCREEN_SETTING ==cameraNotifyModel.getSubAction() &&
                cameraNotifyModel.getStatus() == 1) {
            resultSuccess(10001,cameraNotifyModel.getCurrentValue());
        }
    }
}
