/*
 * Confirm handler for the home-switch dialog that HomeCheckListener shows when a scene belongs to
 * another home. On confirm it makes that home the current family and then opens the action URL
 * kept on the HomeCheckListener. Cancel does nothing else, and both callbacks return true.
 */
package com.tuya.smart.message.base.lifecycle.model;

import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class ChangeHomeConfirmListener implements BooleanConfirmAndCancelListener {
    private final HomeCheckListener homeCheckListener;
    private final GroupBean bean;
    private final AbsFamilyService service;

    public ChangeHomeConfirmListener(HomeCheckListener homeCheckListener, AbsFamilyService service, GroupBean bean) {
        this.homeCheckListener = homeCheckListener;
        this.service = service;
        this.bean = bean;
    }

    @Override
    public boolean onConfirm(Object obj) {
        // The home is switched before routing, so the page opens with the scene's home as the
        // current one.
        service.switchFamily(bean.getId(), bean.getName());
        UrlRouter.route(homeCheckListener.activity, homeCheckListener.actionUrl);
        return true;
    }

    @Override
    public boolean onCancel(Object obj) {
        return true;
    }

}
