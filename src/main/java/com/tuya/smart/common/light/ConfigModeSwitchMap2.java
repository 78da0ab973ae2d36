/*
 * Holds three lookup tables, each an int array sized to ConfigModeEnum.values().length and indexed
 * by a constant's ordinal. The static initializer fills every table once, when the class loads,
 * and gives each listed constant a distinct positive number starting at 1. The three tables list
 * different subsets and number the constants differently. A constant that is absent from a table
 * keeps Java's default value 0 there.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;

/**
 * Tables mapping {@link ConfigModeEnum} ordinals to switch case indexes.
 */
public final class ConfigModeSwitchMap2 {
    /**
     * Covers only eight constants, EZ through WN, in the order below. BLE, BLE_WIFI and MESH_GW
     * stay 0 in this table, so a lookup for them yields 0.
     */
    public static final int[] $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum = new int[ConfigModeEnum.values().length];
    /**
     * Assigned in the static block, not here. Lists eleven constants, adding BLE, BLE_WIFI and
     * MESH_GW and moving QRCODE after SUB433.
     */
    public static final int[] $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$;
    /**
     * Also assigned in the static block. Lists the same eleven constants as the second table in
     * another order; for example, BLE_WIFI maps to 4 here but to 10 in the second table.
     */
    public static final int[] $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$;

    static {
        // Indexing by ordinal makes each value independent of where the constant is declared in
        // ConfigModeEnum: EZ gets 1 wherever it sits.
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.EZ.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.AP.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.QC.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.QRCODE.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.ZIGSUB.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.SUB433.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.QC_NO_WIFI.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum[ConfigModeEnum.WN.ordinal()] = 8;
        // The second table is allocated only here, after the first is filled. Every table is sized
        // by values().length, so any ordinal is a valid index.
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$ = new int[ConfigModeEnum.values().length];
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.EZ.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.AP.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.QC.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.QC_NO_WIFI.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.ZIGSUB.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.SUB433.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.QRCODE.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.BLE.ordinal()] = 8;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.WN.ordinal()] = 9;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.BLE_WIFI.ordinal()] = 10;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$[ConfigModeEnum.MESH_GW.ordinal()] = 11;
        // Third table. QC_NO_WIFI, which is 7 in the first table and 4 in the second, is placed
        // last here at 11.
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$ = new int[ConfigModeEnum.values().length];
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.EZ.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.AP.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.QC.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.BLE_WIFI.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.BLE.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.QRCODE.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.ZIGSUB.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.SUB433.ordinal()] = 8;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.WN.ordinal()] = 9;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.MESH_GW.ordinal()] = 10;
        $SwitchMap$com$tuya$smart$activator$guide$api$constant$ConfigModeEnum$$[ConfigModeEnum.QC_NO_WIFI.ordinal()] = 11;
    }
}
