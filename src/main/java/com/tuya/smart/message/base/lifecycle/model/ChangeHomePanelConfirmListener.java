/*
 * Confirm handler for the home-switch dialog that DeviceCheckListener shows when a device belongs
 * to another home. On confirm it makes that home the current family and then opens the device
 * panel, using the activity and devId kept on the DeviceCheckListener and the device-removed tip
 * string. Cancel does nothing else, and both callbacks return true.
 */
package com.tuya.smart.message.base.lifecycle.model;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class ChangeHomePanelConfirmListener implements BooleanConfirmAndCancelListener {

    private final AbsFamilyService service;
    private final GroupBean bean;
    private final AbsPanelCallerService panelCallerService;
    private final DeviceCheckListener deviceCheckListener;

    public ChangeHomePanelConfirmListener(DeviceCheckListener deviceCheckListener, AbsFamilyService absFamilyService, GroupBean b, AbsPanelCallerService absPanelCallerService) {
        this.deviceCheckListener = deviceCheckListener;
        this.service = absFamilyService;
        this.bean = b;
        this.panelCallerService = absPanelCallerService;
    }

    @Override
    public boolean onConfirm(Object obj) {
        // The home is switched first, so the panel opens inside the device's home.
        service.switchFamily(bean.getId(), bean.getName());
        panelCallerService.goPanelWithCheckAndTip(deviceCheckListener.activity, deviceCheckListener.devId, R.string.ty_messageCenter_deviceRemove_tips);
        return true;
    }


    @Override
    public boolean onCancel(Object obj) {
        return true;
    }
}
