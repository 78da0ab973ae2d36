// Base model of the condition lists: holds the condition wrappers offered on the page, finds one by id
// and replaces one changed on an edit page. Subclasses fill conditionList (ConditionListModel loads
// them from the home's condition list).
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.condition.model.IConditionListModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionListModelImpl extends BaseModel implements IConditionListModel {

    public final List<ConditionBeanWrapper> conditionList = new ArrayList<>();

    public ConditionListModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public List<ConditionBeanWrapper> getConditionWrappers() {
        return conditionList;
    }

    @Override
    public List<ConditionBeanWrapper> getConditionList() {
        return conditionList;
    }

    /** Replaces the wrapper with the same id; false when none has it. */
    @Override
    public boolean updateCondition(ConditionBeanWrapper condition) {
        if (condition == null) {
            return false;
        }
        for (int i = 0; i < conditionList.size(); i++) {
            if (conditionList.get(i).getId() == condition.getId()) {
                conditionList.set(i, condition);
                return true;
            }
        }
        return false;
    }

    /** The wrapper with this id, or null. */
    @Override
    public ConditionBeanWrapper getConditionWrapper(int id) {
        for (ConditionBeanWrapper wrapper : conditionList) {
            if (wrapper.getId() == id) {
                return wrapper;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
