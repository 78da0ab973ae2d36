/*
 * Builds the motion-monitor schedule rows of a camera settings panel and handles taps and check
 * changes on them. buildItems reads the schedule flag and schedule text from CalibrationHelper
 * into isAllDay and scheduleName, and the handlers then rely on those cached values, so items must
 * be built before any operation arrives. Row ids are getId() plus a sub-action name, and the
 * handlers pick the row by searching for that name inside funcId.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class MotionOpenTimeFunc extends BaseCameraFunc {

    public String scheduleName = "";
    public int messageWhat;
    /**
     * Holds the time-piece flag from isMotionTimePieceOn, so the all-day row shows ON when this is
     * false.
     */
    public boolean isAllDay = false;

    public MotionOpenTimeFunc(ITuyaMqttCameraDeviceManager tuyaCamera, int messageWhat) {
        super(tuyaCamera);
        this.messageWhat = messageWhat;
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorOpenTime";
    }

    @Override
    public boolean isSupported() {
        return CalibrationHelper.isMotionMonitorSupported();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        if (CalibrationHelper.isMotionMonitorSupported()) {
            isAllDay = CalibrationHelper.isMotionTimePieceOn();
            // The all-day row is always the first item when motion monitoring is supported.
            items.add(PanelItemFactory.createCheckClickItem(getId() + CameraNotifyModel.SUB_ACTION.ALL_TIME.name(), 
                    context.getString(R.string.ipc_motion_mode_allday), "", NormaItem.LOCATE.START,
                    isAllDay ? CheckClickItem.CHECK_STATUS.OFF : CheckClickItem.CHECK_STATUS.ON, true, false));
        }
        if (CalibrationHelper.isMotionTimePieceSupported()) {
            scheduleName = CalibrationHelper.getMotionTimePiece();
            items.add(PanelItemFactory.createButtonMessageItem(getId() + CameraNotifyModel.SUB_ACTION.TIME_PIECE.name(),
                    context.getString(R.string.ipc_motion_mode_schedule), formatTimeRange(scheduleName, context),
                    NormaItem.LOCATE.MIDDLE, isAllDay ? CheckClickItem.CHECK_STATUS.ON : CheckClickItem.CHECK_STATUS.OFF, true));
        }
        // The title goes at index 1: with both rows the order becomes all-day, title, schedule;
        // with one row, that row, then the title.
        if (0 != items.size()) {
            items.add(1, PanelItemFactory.createTextItem("", getModeTitle(context)));
        }
        return items;
    }

    public String getModeTitle(Context context) {
        return context.getString(R.string.ipc_motion_mode_select);
    }

    // Formats a "start|end" schedule as "start-end"
    public final String formatTimeRange(String timeRange, Context context) {
        // Splits on a literal pipe, so "08:00|20:00" becomes two parts formatted as "start-end";
        // any other part count yields "".
        String[] times = timeRange.split("\\|");
        String result = "";
        if (null != times && times.length == 2) {
            result = DateFormatUtils.formatTime(times[0], context) + "-"
                    + DateFormatUtils.formatTime(times[1], context);
        }
        return result;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        switch (type) {
            case CLICK:
                handleClick(funcId, handler);
                break;
            case CHECK:
                handleCheck(funcId, checked, handler);
                break;
            default:
                break;
        }
    }

    public final void handleClick(String funcId, Handler handler) {
        if (funcId.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // Flips the time-piece flag from the value cached by the last buildItems.
            CalibrationHelper.setMotionTimePieceOn(!isAllDay);
        } else {
            // Sends the current schedule text with messageWhat.
            handler.sendMessage(MessageBuilder.build(messageWhat, scheduleName));
        }
    }

    public final void handleCheck(String funcId, boolean checked, Handler handler) {
        if (funcId.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // Checking the all-day row turns the time-piece flag off, and unchecking it turns the
            // flag on.
            CalibrationHelper.setMotionTimePieceOn(!checked);
        } else {
            // Checking the schedule row with no saved schedule sends an empty messageWhat instead
            // of turning the schedule on.
            if (TextUtils.isEmpty(scheduleName) && checked) {
                handler.sendEmptyMessage(messageWhat);
            } else {
                CalibrationHelper.setMotionTimePieceOn(checked);
            }
        }
    }
}
