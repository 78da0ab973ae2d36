package com.tuya.smart.scene.condition.model;

import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import java.util.List;

/**
 * Model of the condition list: the conditions offered for a scene and the one being changed.
 */
public interface IConditionListModel {
    List<ConditionBeanWrapper> getConditionWrappers();

    List<ConditionBeanWrapper> getConditionList();

    boolean updateCondition(ConditionBeanWrapper condition);

    void onDestroy();

    ConditionBeanWrapper getConditionWrapper(int id);
}
