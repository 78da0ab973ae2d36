/*
 * Opens a device group's panel: load looks up the GroupBean for the stored id and reports whether
 * one exists, and open passes that bean and the full-screen flag to the panel caller service.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupPanelTarget extends PanelTarget<Long, GroupBean> {

    public AbsPanelCallerService panelCaller;
    public boolean fullScreen;

    public GroupPanelTarget(long groupId, AbsPanelCallerService panelCallerService, boolean fullscreen) {
        super(groupId);
        panelCaller = panelCallerService;
        fullScreen = fullscreen;
    }

    @Override
    public boolean load() {
        bean = TuyaHomeSdk.getDataInstance().getGroupBean(id);
        return bean != null;
    }

    /**
     * Uses whatever bean the last load call stored.
     */
    @Override
    public void open(Activity activity) {
        panelCaller.goPanel(activity, bean, fullScreen);
    }
}
