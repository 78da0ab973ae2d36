/*
 * Camera panel function for a motion detection schedule. It builds a pair of text and button rows
 * for the start time and another pair for the end time. A tap on either button becomes a handler
 * message carrying the matching code passed to the constructor. Times arrive through
 * updateItemTime or the string parsers and are kept in four fields that start at -1 for unset.
 * validateAndSave checks them and then stores the schedule through CalibrationHelper as
 * "HH:mm|HH:mm".
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class MotionScheduleFunc extends BaseCameraFunc {
    /**
     * -1 marks each time part as not yet set; formatHourMinute and validateAndSave both test for
     * it.
     */
    public int startHour = -1;
    public int startMinute = -1;
    public int endHour = -1;
    public int endMinute = -1;
    /**
     * Message codes the caller chooses; onOperate sends one of them when the start or end button
     * is tapped.
     */
    public int startCode = -1;
    public int endCode = -1;

    public MotionScheduleFunc(ITuyaMqttCameraDeviceManager mCameraDevice, int startCode, int endCode) {
        super(mCameraDevice);
        this.startCode = startCode;
        this.endCode = endCode;
    }

    @Override
    public String getId() {
        // The id is the priority as text, so with priority 0 it is "0".
        return String.valueOf(getPriority());
    }

    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isSupported() {
        return CalibrationHelper.isMotionScheduleSupported();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {

        List<IDisplayableItem> itemList = new ArrayList<>();
        itemList.add(PanelItemFactory.createTextItem("",context.getString(R.string.ipc_motion_mode_schedule_ontext)));
        // The button labels are read from the current fields, so the items must be rebuilt after a
        // time changes for the new value to show.
        itemList.add(PanelItemFactory.createButtonMessageItem("id_start_item", context.getString(R.string.ipc_motion_mode_schedule_on), getStartTimeLabel(), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
        itemList.add(PanelItemFactory.createTextItem("",context.getString(R.string.ipc_motion_mode_schedule_offtext)));
        itemList.add(PanelItemFactory.createButtonMessageItem("id_end_item", context.getString(R.string.ipc_motion_mode_schedule_off), getEndTimeLabel(), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
        return itemList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOn, Handler handler) {
        // Ids other than the two item ids send nothing.
        if ("id_end_item".equals(id)) {
            handler.sendMessage(MessageBuilder.createMessage(endCode, id));
        } else if ("id_start_item".equals(id)) {
            handler.sendMessage(MessageBuilder.createMessage(startCode, id));
        }
    }

    public void updateItemTime(String id, int hour, int minute) {
        if ("id_start_item".equals(id)) {
            setStartTime(hour, minute);
        } else if ("id_end_item".equals(id)) {
            setEndTime(hour, minute);
        }
    }

    // Returns -1 if a time is missing, -2 if the end is not after the start, 0 once saved.
    public int validateAndSave() {
        if (startHour == -1 || startMinute == -1 || endHour == -1 || endMinute == -1) {
            return -1;
        } else {
            // Times are compared within a single day, so an end past midnight is rejected: start
            // 22:00 with end 06:30 gives -2, and so does an end equal to the start.
            if (endHour < startHour || (endHour == startHour && endMinute <= startMinute)) {
                return -2;
            }
            CalibrationHelper.setMotionScheduleEnabled(true);
            // Start and end are joined by a pipe, e.g. 08:05 to 17:30 is saved as "08:05|17:30".
            CalibrationHelper.setMotionScheduleTime(getStartTimeString()+"|"+getEndTimeString());
            return 0;
        }
    }


    public void setStartFromString(String s) {
        // Expects "H:mm". If the minute fails to parse, the hour set just before it stays changed.
        String[] splits = s.split(":");
        try {
            startHour = Integer.parseInt(splits[0]);
            startMinute = Integer.parseInt(splits[1]);
        } catch (NumberFormatException ignore) {
        }
    }

    public String getStartTimeString() {
        return formatHourMinute(startHour, startMinute);
    }

    public void setStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public String getStartTimeLabel() {
        return formatTimeLabel(startHour, startMinute);
    }


    public void setEndFromString(String s) {
        String[] splits = s.split(":");
        try {
            endHour = Integer.parseInt(splits[0]);
            // Only the first two characters after the colon are used, trimmed, so "17:30 PM" gives
            // hour 17 and minute 30. A minute part shorter than two characters, such as "17:5",
            // throws and is caught, which leaves the minute unchanged.
            endMinute = Integer.parseInt(splits[1].substring(0, 2).trim());
        } catch (NumberFormatException ignore) {
            String log = "parseInt error: " + s;
        } catch (IndexOutOfBoundsException ignore) {
            String log = "substring error: " + s;
        }
    }

    public String getEndTimeString() {
        return formatHourMinute(endHour, endMinute);
    }

    public void setEndTime(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }


    public String getEndTimeLabel() {
        return formatTimeLabel(endHour, endMinute);
    }

    public final String formatTimeLabel(int hour, int minute) {
        // Display label from DateFormatUtils using the app context, kept apart from the stored
        // HH:mm form.
        return DateFormatUtils.formatTime(hour, minute, AppInfoUtils.getContext());
    }

    public final String formatHourMinute(int hour, int minute) {
        // If either part is unset the result is an empty string.
        if (hour == -1 || minute == -1) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String hourString = padNumber(hour);
        String minuteString = padNumber(minute);
        builder.append(hourString).append(":").append(minuteString);
        return builder.toString();
    }

    public final String padNumber(int number) {
        StringBuilder builder = new StringBuilder();
        // Pads single digits to two: 5 becomes "05", while 12 stays "12".
        if (number < 10) {
            builder.append(0);
        }
        builder.append(number);
        return builder.toString();
    }
}
