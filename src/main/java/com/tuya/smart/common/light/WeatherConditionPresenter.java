/*
 * Presenter for choosing a weather scene condition: initView loads the candidate list through the
 * model, and each change builds a SceneCondition from the current selection, caches it for the
 * scene and posts an index event.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.condition.view.IConditionListView;

import java.util.List;

public class WeatherConditionPresenter extends ConditionListPresenter {

    public WeatherConditionPresenter(Activity context, IConditionListView mainView) {
        super(context, mainView);
    }

    @Override
    public void initView() {
        ((ConditionListModel) listModel).loadConditionList();
    }

    @Override
    public void onConditionChanged() {
        ConditionOperateResult operateData = buildOperateData();
        if (operateData == null) {
            return;
        }
        PlaceFacadeBean facadeBean = new PlaceFacadeBean();
        // Entity type 16 keeps the condition name as a string entity id; any other type parses it
        // as a numeric city id, throwing NumberFormatException if it is not a long.
        if (operateData.getEntityType() != 16) {
            facadeBean.setCityId(Long.parseLong(operateData.getConditionName()));
        }
        facadeBean.setCity(operateData.getCityName());
        SceneCondition sceneCondition;
        if (operateData.getEntityType() == 16) {
            sceneCondition = new SceneCondition();
            sceneCondition.setEntityName(facadeBean.getCity());
            sceneCondition.setEntitySubIds(operateData.getDpIds());
            sceneCondition.setEntityId(operateData.getConditionName());
            sceneCondition.setEntityType(operateData.getEntityType());
        } else {
            // The enum rule value is the third element of the first expression entry, so the value
            // list must start with a list of at least three items.
            sceneCondition = SceneCondition.createWeatherCondition(
                    facadeBean, operateData.getDpIds(), EnumRule.newInstance(
                            operateData.getDpIds(), String.valueOf(((List) operateData.getValueList().get(0)).get(2))));
        }
        sceneCondition.setExpr(operateData.getValueList());
        sceneCondition.setIconUrl(operateData.getIconUrl());
        sceneCondition.setExtraInfo(operateData.getExtraInfo());
        sceneCondition.setExprDisplay(operateData.getText());
        // The condition is fully built and cached under sceneId before the index event is posted.
        SceneCacheManager.getInstance().putCondition(sceneId, sceneCondition, -1);
        EventPoster2.postIndexEvent(-1);
    }
}
