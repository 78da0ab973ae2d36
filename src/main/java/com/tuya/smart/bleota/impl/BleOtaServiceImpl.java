// The BLE firmware-upgrade service looked up by name: hands a BLE device's panel its firmware check.
package com.tuya.smart.bleota.impl;

import android.content.Context;

import com.tuya.smart.bleota.presenter.BleFirmwareCheckPresenter;
import com.tuya.smart.ota.api.BleOtaService;

public class BleOtaServiceImpl extends BleOtaService {

    @Override
    public Object getFirmwareUpgradeBlePresenter(Context context, String devId) {
        return new BleFirmwareCheckPresenter(context, devId);
    }
}
