/*
 * Ties the ELECTRIC_MODE notify action to the "wireless_powermode" dp code for one camera device
 * by overriding two hooks of CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class ElectricModeFunc extends CameraNotifyBase{

    public ElectricModeFunc(CameraDeviceBean device) {
        super(device);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE;
    }

    @Override
   public String getDpCode(){
    return "wireless_powermode";
  }
}
