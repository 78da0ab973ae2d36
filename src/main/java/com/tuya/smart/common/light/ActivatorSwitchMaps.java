/*
 * Two int arrays, indexed by enum ordinal, map RestartWifiChooseType and ConfigModeEnum constants
 * to small case numbers. The static block fills them once when the class loads. Any constant it
 * does not assign stays 0, so a switch that reads these tables goes to its default branch for that
 * constant.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;

// Ordinal lookup tables for switches over RestartWifiChooseType and ConfigModeEnum.
public final class ActivatorSwitchMaps {
    public static final int[] $SwitchMap$com$tuya$smart$activator$ui$body$ui$activity$WifiChooseActivity$RestartWifiChooseType = new int[WifiChooseActivity.RestartWifiChooseType.values().length];
    public static final int[] $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum;

    static {
        // H5_RETRY maps to 1 and BT_RETRY to 2; every other constant keeps 0.
        $SwitchMap$com$tuya$smart$activator$ui$body$ui$activity$WifiChooseActivity$RestartWifiChooseType[WifiChooseActivity.RestartWifiChooseType.H5_RETRY.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$activator$ui$body$ui$activity$WifiChooseActivity$RestartWifiChooseType[WifiChooseActivity.RestartWifiChooseType.BT_RETRY.ordinal()] = 2;
        // This field has no initializer, so the array is allocated here before its slots are
        // filled.
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum = new int[ConfigModeEnum.values().length];
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.AP.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.EZ.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.QC.ordinal()] = 3;
    }
}
