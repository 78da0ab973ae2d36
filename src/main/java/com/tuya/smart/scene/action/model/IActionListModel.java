package com.tuya.smart.scene.action.model;

import com.syteno.stencil.bean.ActionBeanWrapper;
import java.util.List;

/**
 * Model of the device function list of a scene action.
 */
public interface IActionListModel {
    List<ActionBeanWrapper> getActionList();

    List<ActionBeanWrapper> getActionsById(int id);

    boolean updateFunction(ActionBeanWrapper wrapper);

    void onDestroy();
}
