/*
 * Contract for a view that a presenter drives: it shows areas and group icons, reports whether
 * joining a group succeeded, refreshes icons, and turns a button off and on.
 */
package com.tuya.smart.light.group.view;

import com.tuya.smart.common.light.AreaItem;
import com.tuya.smart.interior.device.bean.GroupIcon;

import java.util.List;

public interface ILightGroupView {

    void showAreas(List<AreaItem> areaItemList);

    void joinGroup(boolean isJoinSuccess);

    void showIconDialog(List<GroupIcon> groupIconList);

    void refreshIcons(List<GroupIcon> oldIcons);

    void disableButton();
    void enableButton();

}
