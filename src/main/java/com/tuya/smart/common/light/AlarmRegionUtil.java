/*
 * Converts motion-detection regions between screen pixels and a 0–100 scaled space, opens the
 * new-alarm screen through the URL router, and builds two-option alarm data-point beans.
 * createRegion and regionToPixels are rough inverses: one scales a pixel rectangle down and rounds
 * it, the other scales a region back up and truncates to ints.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

public final class AlarmRegionUtil {
    public static CameraMotionDesignatedScreenBean.Region createRegion(int regionWidth, int regionHeight,
                                                                       int xLen, int yLen, float width, float height,
                                                                       float screenWidth, float screenHeight) {
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();


        // regionWidth and regionHeight act as the start corner and xLen and yLen as the end
        // corner. For example, start 200, end 500, width 100 and screenWidth 1000 give newX 20 and
        // newXLen round(300*100/1000) = 30.
        float newX = Math.round(regionWidth * width / screenWidth);
        float newY = Math.round(regionHeight * height / screenHeight);
        float newXLen = Math.round((xLen - regionWidth) * width / screenWidth);
        float newYLen = Math.round((yLen - regionHeight) * height / screenHeight);


        // Clamps the region so it ends at 100 at most, so newX 80 with newXLen 30 becomes newXLen
        // 20. This is only a 0–100 bound when width and height are 100.
        if (newX + newXLen >= 100) {
            newXLen = 100f - newX;
        }
        if (newY + newYLen >= 100) {
            newYLen = 100f - newY;
        }
        region.setX(newX);
        region.setY(newY);
        region.setXlen(newXLen);
        region.setYlen(newYLen);
        return region;
    }

    public static int[] regionToPixels(CameraMotionDesignatedScreenBean.Region region,
                                       float regionWidth, float regionHeight, float width, float height) {
        int[] cords = new int[4];
        // Returns left, top, right and bottom. With x 20, xlen 30, width 1000 and regionWidth 100,
        // left is 200 and right is 500, and the int cast drops any fraction.
        cords[0] = (int) (region.getX() * width / regionWidth);
        cords[1] = (int) (region.getY() * height / regionHeight);
        cords[2] = (int) ((region.getXlen() + region.getX()) * width / regionWidth);
        cords[3] = (int) ((region.getYlen() + region.getY()) * height / regionHeight);
        return cords;
    }

    public static void createNewAlarm(Context context, String mGwId, String mAlarmInfo, String alarmTaskName) {
        Bundle bundle = new Bundle();
        // The same id fills both the gateway and device extras, and repeat mode 0 and a
        // transparent title background are fixed.
        bundle.putString("extra_gwid", mGwId);
        bundle.putString("extra_devid", mGwId);
        bundle.putString("extra_dp", mAlarmInfo);
        bundle.putString("extra_task_name", alarmTaskName);
        bundle.putInt("extra_repeat_mode", 0);
        bundle.putInt("extra_title_background_color", Color.TRANSPARENT);
        UrlRouter.open(UrlRouter.build(context, "newAlarm", bundle));
    }

    public static AlarmDpBean createAlarmBean(String dpId, String dpName, String onValue, String offValue, int selected) {
        AlarmDpBean alarmDpBean = new AlarmDpBean();
        alarmDpBean.setDpId(dpId);
        alarmDpBean.setDpName(dpName);
        // Keys and values pair by index, so true maps to onValue and false maps to offValue, and
        // selected picks between them.
        List<Object> rangeKeys = new ArrayList<>();
        rangeKeys.add(true);
        rangeKeys.add(false);
        alarmDpBean.setRangeKeys(rangeKeys);
        List<String> rangeValues = new ArrayList<>();
        rangeValues.add(onValue);
        rangeValues.add(offValue);
        alarmDpBean.setSelected(selected);
        alarmDpBean.setRangeValues(rangeValues);
        return alarmDpBean;
    }


}
