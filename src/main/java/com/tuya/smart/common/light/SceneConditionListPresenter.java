/*
 * Drives a scene condition list page. The constructor reads the device and scene ids from the
 * launching intent, parses that device's schema into schemaMap and subscribes to the SDK event bus
 * until onDestroy. The model built by createListModel reports back through handleMessage, which
 * either shows an error or calls refreshConditionList to turn each condition wrapper into a menu
 * row. buildValueText renders a condition's value and, as a side effect, sets per-condition flags
 * in four maps keyed by condition id. buildOperateData and onItemClick read two of those maps
 * later, so a condition's text must be built first for its percent handling to apply. onItemClick
 * either starts a new-condition flow chosen by a fixed tag or opens an editor for an existing
 * condition, and the edit result comes back through onEvent.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.activity.GeofenceSelectActivity;
import com.tuya.smart.scene.condition.model.IConditionListModel;
import com.tuya.smart.scene.util.ConditionUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.event.SceneModifyActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SceneConditionListPresenter extends BasePresenter implements ScenePageCloseEvent, SceneModifyActionEvent {
    public IFuncListView listView;
    public IConditionListModel listModel;
    public final Activity activity;

    public String deviceId;
    public String sceneId;

    /**
     * Keyed by dp id as a string; the percent and countdown tests in buildValueText look dp ids up
     * here.
     */
    public final Map<String, SchemaExt> schemaMap;
    /**
     * Each flag map is keyed by condition id as a string and only ever receives true. Entries are
     * never removed, so a flag set once stays set for the presenter's life. valuePercentFlags and
     * valuePercentFlags1 are read again by buildOperateData and onItemClick; plainValueFlags and
     * enumValueFlags are not read in this class.
     */
    public Map<String, Boolean> valuePercentFlags;
    public Map<String, Boolean> valuePercentFlags1;
    public Map<String, Boolean> plainValueFlags;
    public Map<String, Boolean> enumValueFlags;
    /**
     * Looked up once here; every use is guarded by a null check, so a missing service only skips
     * the stat event.
     */
    public StatService statService;


    public SceneConditionListPresenter(Activity activity, IFuncListView listView) {
        super(activity);
        this.activity = activity;
        this.listView = listView;
        // deviceId selects the device whose schema fills schemaMap, and sceneId is forwarded in
        // every editor intent.
        this.deviceId = activity.getIntent().getStringExtra("devId");
        this.sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        // Pairs with the unregister in onDestroy; without it, onEvent would receive neither edit
        // results nor close requests.
        TuyaSdk.getEventBus().register(this);

        // Runs during construction, so an override executes before any subclass field initialisers
        // and must not depend on them.
        listModel = createListModel();
        schemaMap = LightSceneHelper.parseSchemaExtMap(TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId));

        valuePercentFlags = new HashMap<>();
        valuePercentFlags1 = new HashMap<>();
        plainValueFlags = new HashMap<>();
        enumValueFlags = new HashMap<>();
        statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
    }

    public abstract void initView();


    /**
     * 生成条件项描述
     *
     * @param conditionBeanWrapper 当前条件项
     * @return 条件项描述
     */
    public String buildValueText(ConditionBeanWrapper conditionBeanWrapper) {
        // Value-type conditions start with the operator text. Percent and countdown schemas return
        // early without the unit, but only when a value is chosen; with an empty value they fall
        // through, so the unit may follow a lone operator. Each of those branches sets its flag
        // before it checks the value.
        StringBuilder valueText = new StringBuilder();
        if (conditionBeanWrapper.getType().equals("value")) {
            String operator = conditionBeanWrapper.getChoosedOperator();
            if (!TextUtils.isEmpty(operator)) {
                valueText.append(LightSceneHelper.getOperatorText(operator));
            }
        }
        String val = conditionBeanWrapper.getChooseRangeValue();
        //百分比
        if (RangeUtils.isPercentSchema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
            valuePercentFlags.put(String.valueOf(conditionBeanWrapper.getId()), true);
            if (!TextUtils.isEmpty(val)) {
                int rangevalue_max = conditionBeanWrapper.getValueSceheamData().getMax();
                int rangevalue_min = conditionBeanWrapper.getValueSceheamData().getMin();
                // val must parse as an int, or NumberFormatException escapes; the schema min and
                // max set the range that is turned into a percent.
                String percentVal = RangeUtils.formatPercent(Integer.parseInt(val), rangevalue_min, rangevalue_max);
                valueText.append(percentVal);
                return valueText.toString();
            }
            //百分比
        } else if (RangeUtils.isPercent1Schema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
            valuePercentFlags1.put(String.valueOf(conditionBeanWrapper.getId()), true);
            if (!TextUtils.isEmpty(val)) {
                int rangevalue_max = conditionBeanWrapper.getValueSceheamData().getMax();
                int rangevalue_min = conditionBeanWrapper.getValueSceheamData().getMin();
                String percentVal = RangeUtils.formatPercent1(Integer.parseInt(val), rangevalue_min, rangevalue_max);
                valueText.append(percentVal);
                return valueText.toString();
            }
        } else if (LightSceneHelper.isCountdownSchema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
            plainValueFlags.put(String.valueOf(conditionBeanWrapper.getId()), true);
            if (!TextUtils.isEmpty(val)) {
                valueText.append(val);
                return valueText.toString();
            }
        } else if (LightSceneHelper.isCountdown1Schema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
            enumValueFlags.put(String.valueOf(conditionBeanWrapper.getId()), true);
            if (!TextUtils.isEmpty(val)) {
                valueText.append(val);
                return valueText.toString();
            }
        }
        if (!TextUtils.isEmpty(val)) {
            if (conditionBeanWrapper.getType().equals("value")) {
                // Example: scale 1 and val "235" give scaleNum 10 and pattern "%.1f", so 235 /
                // 10.0 prints as 23.5. Scale 0 gives scaleNum 1, and val is appended unchanged.
                int scale = conditionBeanWrapper.getValueSceheamData().getScale();
                double scaleNum = Math.pow(10, scale);
                if (scaleNum == 1) {
                    valueText.append(val);
                } else {
                    String str = "%." + scale + "f";
                    valueText.append(String.format(str, Integer.parseInt(val) / scaleNum));
                }
            } else {
                valueText.append(val);
            }
        }
        // The unit is added only if something was written, so a condition with neither an operator
        // nor a value yields an empty string.
        if (!TextUtils.isEmpty(valueText)) {
            valueText.append(conditionBeanWrapper.getValueUnit());
        }
        return valueText.toString();
    }

    /**
     * The model receives this presenter's mHandler, which is how its results reach handleMessage
     * as what 1 or 2.
     */
    public IConditionListModel createListModel() {
        return new ConditionListModelImpl(activity, mHandler);
    }


    /**
     * With no conditions it returns before updateList, so the view keeps whatever it last showed.
     */
    public final void refreshConditionList() {
        List<ConditionBeanWrapper> conbeanList = listModel.getConditionWrappers();
        if (conbeanList == null || conbeanList.isEmpty()) {
            return;
        }
        List<MenuBean> menuBeans = new ArrayList<>();
        List<MenuBean> disEnableMenuBeans = new ArrayList<>();
        for (ConditionBeanWrapper conditionBean : conbeanList) {
            MenuBean menuBean = new MenuBean();
            menuBean.setIcon(conditionBean.getIconUrl());
            menuBean.setTitle(conditionBean.getName());
            menuBean.setUri("mock");
            // The tag carries the condition id; onItemClick parses it back with Integer.parseInt
            // to find the wrapper.
            menuBean.setTag(String.valueOf(conditionBean.getId()));
            menuBean.setData(new IMenuBean());

            // Called for every row, including rows later disabled for group names, so the flag
            // maps are filled for those too.
            String valueText = buildValueText(conditionBean);
            List<String> unsupportName = conditionBean.getMcGroupNames();
            // A row with group names shows the first name, is disabled and is collected so it can
            // be moved to the end.
            if (unsupportName != null && !unsupportName.isEmpty()) {
                SpannableString mcName = new SpannableString(unsupportName.get(0));
                menuBean.setSubTitle(mcName);
                menuBean.setDisable(true);
                disEnableMenuBeans.add(menuBean);
            } else {
                List<SceneCondition> sceneConditions = SceneCacheManager.getInstance().getCurrentScene().getConditions();
                boolean showCondition = true;
                // Only for match type 2 does ConditionUtil.matchesEntity decide; otherwise every
                // row without group names stays enabled.
                if (SceneCacheManager.getInstance().getCurrentScene().getMatchType() == 2) {
                    showCondition = ConditionUtil.matchesEntity(sceneConditions, conditionBean.getEntityType(), conditionBean.getEntitySubId());
                }
                menuBean.setSubTitle(new SpannableString(valueText));
                menuBean.setDisable(!showCondition);
            }
            menuBeans.add(menuBean);
        }
        // Removing and then re-adding the collected rows moves them after the others; for example,
        // rows A, B (with group names), C end up as A, C, B.
        menuBeans.removeAll(disEnableMenuBeans);
        menuBeans.addAll(disEnableMenuBeans);

        listView.updateList(menuBeans);
    }


    /**
     * what 1 carries a Result in obj whose error is shown, and what 2 triggers a rebuild; both
     * return true. Any other code is passed to BasePresenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                listView.showAttentionToast(result.getError());
                break;

            case 2:
                refreshConditionList();
                break;

            default:
                return super.handleMessage(msg);

        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * 编辑条件事件返回
     */
    @Override
    public void onEvent(ActionWrapperHolder actionWrapperHolder) {
        // The holder's action bean is cast to ConditionBeanWrapper, so any other bean type throws
        // ClassCastException. The list is rebuilt only if the model accepts the update, but
        // onConditionChanged runs either way.
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) actionWrapperHolder.getActionBean();
        if (listModel.updateCondition(conditionBeanWrapper)) {
            refreshConditionList();
        }
        onConditionChanged();
    }

    /**
     * Subclasses hook in here after each edit event, whether or not the model changed.
     */
    public abstract void onConditionChanged();

    /**
     * 关闭本页
     */
    @Override
    public void onEvent(ValueHolder value) {
        // Any ValueHolder event closes the host activity, whatever value it holds.
        activity.finish();
    }

    public ConditionOperateResult buildOperateData() {
        // Conditions without a chosen key are skipped entirely. Of the rest, text and icon come
        // from the last one, entityType from the last nonzero entity type, and operatorDps joins
        // every dp id in order.
        List<ConditionBeanWrapper> conditionBeans = listModel.getConditionWrappers();
        ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
        extraInfo.setTempUnit(TempUnitUtils.getTempUnitName());

        List<Object> valueList = null;
        String text = "";
        String icon = "";
        valueList = new ArrayList<>();
        Integer type = null;
        String operatorDps = null;
        // Stays 1 unless some included condition has a nonzero entity type.
        int entityType = 1;
        for (ConditionBeanWrapper conditionBean : conditionBeans) {
            Object value = conditionBean.getChooseKey();
            if (value == null) {
                continue;
            }
            if (conditionBean.getEntityType() != 0) {
                entityType = conditionBean.getEntityType();
            }
            //所有dpid 用逗号分割
            String dedicatedDpIds = String.valueOf(conditionBean.getDpId());
            // Example: conditions on dp 1 and then dp 3 give "1" after the first pass and "1,3"
            // after the second.
            operatorDps = joinIds(operatorDps, dedicatedDpIds);
            List<Object> itemList = new ArrayList<>();
            String tempType = conditionBean.getType();
            // Each item is ["$dp"+id, operator, value]; a raw condition keeps only the first
            // element, so raw dp 5 yields ["$dp5"].
            itemList.add("$dp" + dedicatedDpIds);
            if (!TextUtils.equals(tempType, "raw")) {
                itemList.add(conditionBean.getChoosedOperator());
                // This also runs buildValueText, which sets this condition's percent flags before
                // they are read below.
                text = conditionBean.getName() + ":" + buildValueText(conditionBean);
            } else {
                text = conditionBean.getName();
                // Once any raw condition is seen, the result type becomes 2; otherwise type stays
                // null and setType is skipped.
                type = 2;
            }

            // A nonempty temperature unit or city from a condition overrides the default, and the
            // last condition that has one wins.
            ConditionExtraInfoBean temp = conditionBean.getExtraInfo();
            if (temp != null) {
                if (!TextUtils.isEmpty(temp.getTempUnit())) {
                    extraInfo.setTempUnit(temp.getTempUnit());
                }
                if (!TextUtils.isEmpty(temp.getCityName())) {
                    extraInfo.setCityName(temp.getCityName());
                }

            }


            // The percent map is keyed by operatorDps as joined so far, not by this dp alone. Each
            // percent condition replaces the previous map, so only the last one survives. The
            // chosen key is cast to Integer, so for a flagged condition it must be one.
            Boolean valPerCent = valuePercentFlags.get(String.valueOf(conditionBean.getId()));
            if (valPerCent != null && valPerCent) {
                int rangevalue_min = conditionBean.getValueSceheamData().getMin();
                int rangevalue_max = conditionBean.getValueSceheamData().getMax();
                String percentVal = RangeUtils.formatPercent((Integer) value, rangevalue_min, rangevalue_max);
                Map<String, String> percentMap = new HashMap<>();
                percentMap.put(operatorDps, percentVal);
                extraInfo.setPercent(percentMap);
            }
            Boolean valPerCent1 = valuePercentFlags1.get(String.valueOf(conditionBean.getId()));
            if (valPerCent1 != null && valPerCent1) {
                int rangevalue_min = conditionBean.getValueSceheamData().getMin();
                int rangevalue_max = conditionBean.getValueSceheamData().getMax();
                String percentVal = RangeUtils.formatPercent1((Integer) value, rangevalue_min, rangevalue_max);
                Map<String, String> percentMap = new HashMap<>();
                percentMap.put(operatorDps, percentVal);
                extraInfo.setPercent1(percentMap);
            }
            // For entity type 7, the chosen key is also stored as the delay time text.
            if (conditionBean.getEntityType() == 7) {
                extraInfo.setDelayTime(String.valueOf(value));
            }
            // The value is converted by dp type. For bool, Boolean.valueOf reads the text, so
            // anything but "true" ignoring case becomes false. For value, Integer.parseInt is
            // used. Raw adds nothing, and any other or empty type is added as text.
            if (TextUtils.isEmpty(tempType)) {
                itemList.add(String.valueOf(value));
            } else {
                switch (tempType) {
                    case "bool":
                        itemList.add(Boolean.valueOf(String.valueOf(value)));
                        break;
                    case "value":
                        itemList.add(Integer.parseInt(String.valueOf(value)));
                        break;
                    case "raw":
                        //数据方向控制时，不赋值给value
                        break;
                    default:
                        itemList.add(String.valueOf(value));
                        break;
                }
            }

            valueList.add(itemList);
            icon = conditionBean.getIconUrl();
        }
        ConditionOperateResult result = new ConditionOperateResult();
        result.setExtraInfo(extraInfo);
        result.setEntityType(entityType);
        result.setDpIds(operatorDps);
        result.setText(text);
        result.setValueList(valueList);
        if (type != null) {
            result.setType(type);
        }
        result.setIconUrl(icon);
        return result;
    }

    /**
     * An empty or null list returns id alone; otherwise a comma joins them, so ("1,3", "5") gives
     * "1,3,5".
     */
    public static String joinIds(String idList, String id) {
        if (TextUtils.isEmpty(idList)) {
            return id;
        }
        return idList + "," + id;
    }

    public void onItemClick(Activity activity, MenuBean menuBean) {
        // The tag is parsed as an int, so a non-numeric tag throws. A null wrapper sends the fixed
        // tag down the new-condition branch; otherwise the editor is chosen by the condition's
        // type.
        ConditionBeanWrapper conbean = listModel.getConditionWrapper(Integer.parseInt(menuBean.getTag()));
        Intent intent = new Intent();
        intent.putExtra("extra_scene_id", sceneId);

        //新增
        if (conbean == null) {
            // Tag 12346 opens DeviceChooseActivity with type 2, and 12347 opens
            // GeofenceSelectActivity. 12348 never navigates: it either shows a dialog explaining
            // the disabled state or saves and exits.
            if (Integer.parseInt(menuBean.getTag()) != 12345) {
                if (Integer.parseInt(menuBean.getTag()) == 12346) {
                    intent.setClass(activity, DeviceChooseActivity.class);
                    intent.putExtra("type", 2);
                } else if (Integer.parseInt(menuBean.getTag()) == 12347) {
                    intent.setClass(activity, GeofenceSelectActivity.class);
                } else if (Integer.parseInt(menuBean.getTag()) == 12348) {

                    if (menuBean.isDisable()) {
                        // The dialog text depends on whether the current scene's actions include a
                        // trigger task, as reported by LightSceneHelper.hasTriggerTask.
                        boolean hasTask = LightSceneHelper.hasTriggerTask(SceneCacheManager.getInstance().getCurrentScene().getActions());
                        String title = "";
                        String content;
                        if (hasTask) {
                            content = this.activity.getString(R.string.scene_action_not_support_this_condition);
                        } else {
                            content = this.activity.getString(R.string.scene_maunal_execute_not_exsit_with_other);
                        }
                        FamilyDialogUtils.showConfirmDialog(this.activity, title, content, this.activity.getString(R.string.ty_confirm),
                                null);
                    } else {
                        saveEmptyConditionAndExit();
                    }
                }
            }

            /**
             * 非手动执行则走编辑类型
             */
            if (Integer.parseInt(menuBean.getTag()) != 12348) {
                // Every other tag in this branch, 12345 included, is navigated with request code 0
                // using whatever class was set above.
                ActivityNavigator.navigate(activity, intent, 0, false);
            }
        } else {

            // Value conditions go to ConditionValueOperatorActivity with the wrapper serialised as
            // JSON; the "temp" sub id also logs a stat event first.
            if (TextUtils.equals(conbean.getType(), "value")) {
                // 如果为温度,数值类型
                if (TextUtils.equals("temp", conbean.getEntitySubId())) {
                    if (statService != null)
                        statService.event("4iwhgfLMZoYnjqczbMoCZ");
                }
                intent.setClass(activity, ConditionValueOperatorActivity.class);
                intent.putExtra("extra_scene_id", sceneId);
                String currentData = JSON.toJSONString(conbean);
                intent.putExtra("extra_operate_data", currentData);
                ActivityNavigator.navigate(activity, intent, 0, false);
            } else {
                //日出和日落
                if (TextUtils.equals("sunsetrise", conbean.getEntitySubId()) && menuBean.isDisable()) {
                    listView.showAttentionToast(this.activity.getString(R.string.ty_scene_not_support_add_the_condition));
                    return;
                }
                // Each listed sub id logs its own stat event when the service is present; any
                // other sub id logs nothing.
                if (!TextUtils.isEmpty(conbean.getEntitySubId())) {
                    if (TextUtils.equals("temp", conbean.getEntitySubId())) {
                        if (statService != null)
                            statService.event("4iwhgfLMZoYnjqczbMoCZ");
                    } else if (TextUtils.equals("humidity", conbean.getEntitySubId())) {
                        if (statService != null)
                            statService.event("4wWsQvb9r9pUBE9E8JqIG");
                    } else if (TextUtils.equals("condition", conbean.getEntitySubId())) {
                        if (statService != null)
                            statService.event("4Kutb5ugXFIoXe4USYgZO");
                    } else if (TextUtils.equals("pm25", conbean.getEntitySubId())) {
                        if (statService != null)
                            statService.event("4eKNM64Ea9vOlT2D6GagL");
                    } else if (TextUtils.equals("aqi", conbean.getEntitySubId())) {
                        if (statService != null)
                            statService.event("4xwKXh00EpR2YJTBpPyRR");
                    } else if (TextUtils.equals("sunsetrise", conbean.getEntitySubId())) {
                        if (statService != null)
                            statService.event("4zfFVQu24K1CxKOJLTDBl");
                    }
                }
                intent.setClass(activity, ConditionOperateListActivity.class);
                boolean enableExecute = false;
                // Entity types 11 and 9 pass the type and sub id and open through
                // AbsSceneActionService.openConditionPage. All others pass the wrapper JSON plus
                // both percent flags through ActivityNavigator, and a flag is null for a row that
                // was never flagged.
                if ((conbean.getEntityType() == 11)
                        || (conbean.getEntityType() == 9)) {
                    try {
                        intent.putExtra("type", conbean.getEntityType());
                        intent.putExtra("entitySubId", conbean.getEntitySubId());
                        enableExecute = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String currentData = JSON.toJSONString(conbean);
                        intent.putExtra("extra_operate_data", currentData);
                        intent.putExtra("extra_operate_percent", valuePercentFlags.get(menuBean.getTag()));
                        intent.putExtra("extra_operate_percent_1", valuePercentFlags1.get(menuBean.getTag()));
                    } catch (Exception e) {
                        // If serialising throws, an empty JSON object is sent instead, and
                        // navigation still proceeds.
                        intent.putExtra("extra_operate_data", "{}");
                        e.printStackTrace();
                    }
                }
                if (enableExecute) {
                    ((AbsSceneActionService) ServiceLocator.getInstance().getService(AbsSceneActionService.class.getName()))
                            .openConditionPage(activity, intent);
                } else {
                    ActivityNavigator.navigate(activity, intent, 0, false);
                }
            }
        }
    }

    public final void saveEmptyConditionAndExit() {
        // Adds a condition whose only set field is entity type 99 to the scene, posts an index
        // event with -1 and closes the page. Tag 12348 uses this when its row is enabled.
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(99);
        SceneConditionManager.getInstance().addCondition(sceneId, condition);
        EventPoster2.postIndexEvent(-1);
        activity.finish();
    }

    /**
     * Holder filled by buildOperateData. conditionName and extraText are not set there and stay
     * null unless a caller sets them, and type stays null unless a raw condition was included.
     */
    public static class ConditionOperateResult {
        /** The city of a weather condition, from the extra info (null without one). */
        public String getCityName() {
            return extraInfo == null ? null : extraInfo.getCityName();
        }

        /**
         * Each element is one condition's item list, as built in buildOperateData.
         */
        public List<Object> valueList;
        public ConditionExtraInfoBean extraInfo;
        public String text;
        public String conditionName;
        /**
         * Comma-joined dp ids of the included conditions, in list order.
         */
        public String dpIds;
        public String extraText;
        public String iconUrl;
        public int entityType;
        public Integer type;

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public void setDpIds(String dpIds) {
            this.dpIds = dpIds;
        }

        public List<Object> getValueList() {
            return valueList;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getText() {
            return text;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getDpIds() {
            return dpIds;
        }

        public ConditionExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setValueList(List<Object> valueList) {
            this.valueList = valueList;
        }

        public String getExtraText() {
            return extraText;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public int getEntityType() {
            return entityType;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
