/*
 * Presenter for a condition list that turns the user's chosen condition into a
 * ConditionOperateResult. It creates its own ConditionListModel, bound to the activity and the
 * inherited handler, and tears that model down on destroy. buildOperateData scans the model's
 * conditions and fills the result from those that have a chosen key. It uses either the
 * sunsetriseTimer shape (entity type 16) or a device data-point shape (type 3).
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.condition.model.IConditionListModel;
import com.tuya.smart.scene.condition.view.IConditionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ConditionListPresenter extends SceneConditionListPresenter {

    public ConditionListPresenter(Activity activity, IConditionListView view) {
        super(activity, view);
    }

    @Override
    public IConditionListModel createListModel() {
        // Kept in the inherited listModel field, which is why onDestroy can cast it back to
        // ConditionListModel.
        listModel = new ConditionListModel(activity, mHandler);
        return listModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ConditionListModel) listModel).onDestroy();
        // Nulled only after the model's own onDestroy, because the cast above needs the reference.
        listModel = null;
    }

    @Override
    public SceneConditionListPresenter.ConditionOperateResult buildOperateData() {
        ConditionExtraInfoBean mConditionExtraInfo = new ConditionExtraInfoBean();
        List<Object> valueList = new ArrayList<>();
        boolean canSaveData = false;
        int type = 3;
        String dpIds = null;
        String entityId = "";
        String displayValue = "";
        String extraText = null;
        String iconUrl = "";
        // Every wrapper with a non-null choose key overwrites the scalar fields, so when several
        // are chosen the last one sets type, ids, text and icon.
        for (ConditionBeanWrapper wrapper : listModel.getConditionList()) {
            Object key = wrapper.getChooseKey();
            if (key != null) {
                dpIds = "sunsetriseTimer";
                if (16 == wrapper.getEntityType()) {
                    // 添加天气的value
                    Map<String, Object> map = new HashMap<>();
                    map.put("cityId", wrapper.getEntityId());
                    // The key becomes a string map key that holds the minutes: key 1 with 30
                    // minutes gives {"cityId": id, "1": 30, "type": 1}.
                    map.put("" + key, wrapper.getMinutes());
                    map.put("type", key);
                    // Appended here, while the device branch replaces valueList outright.
                    valueList.add(map);
                    displayValue = wrapper.getName() + ":" + wrapper.getShowValue();
                    entityId = "sunsetriseTimer";
                    type = 16;
                } else {
                    // Per-condition flags looked up by the wrapper id as a string; a missing entry
                    // passes null on to the converter.
                    Boolean isEcoType = valuePercentFlags.get(String.valueOf(wrapper.getId()));
                    Boolean isPlayer = valuePercentFlags1.get(String.valueOf(wrapper.getId()));
                    dpIds = wrapper.getEntitySubId();
                    entityId = wrapper.getEntityId();
                    mConditionExtraInfo = ConditionBeanConverter.buildExtraInfo(wrapper, isEcoType, isPlayer, key, dpIds);
                    displayValue = wrapper.getName() + ":" + ConditionBeanConverter.buildValueText(wrapper, isEcoType, isPlayer);
                    valueList = ConditionBeanConverter.buildExpr(wrapper, key, "$", dpIds);
                    // 设备
                    type = 3;
                }
                extraText = wrapper.getEntityName();
                iconUrl = wrapper.getIconUrl();
                canSaveData = true;
            }
        }

        // If no wrapper has a chosen key there is nothing to save, so the caller gets null.
        if (!canSaveData) {
            return null;
        }

        SceneConditionListPresenter.ConditionOperateResult result = new SceneConditionListPresenter.ConditionOperateResult();
        result.setEntityType(type);
        result.setDpIds(dpIds);
        result.setConditionName(entityId);
        result.setExtraInfo(mConditionExtraInfo);
        result.setText(displayValue);
        result.setValueList(valueList);
        result.setExtraText(extraText);
        result.setIconUrl(iconUrl);
        return result;

    }
}
