/*
 * Runs a scene-action screen that lists the functions of one device or group, lets the user pick a
 * value for each through dialogs, and turns those picks into scene tasks. The constructor reads
 * the launching intent to choose between editing one existing task (editMode) and creating new
 * ones, builds the action model and registers on the event bus, which onDestroy undoes. When the
 * model posts message 1201, refreshMenuList rebuilds menuBeans and reopens the matching dialog for
 * items that already show a value. Dialog confirms write into the maps stepParams, extraProperties
 * and actionDisplays, keyed by action id, and buildTasks merges them into SceneTask objects. In
 * edit mode, most dialog cancels and dismissals finish the page; subclasses supply refreshView and
 * notifyDataChanged.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IActionListModel;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ExtraPropertyBean;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.event.SceneModifyFunctionEvent;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.SchemaExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract presenter that also receives the function-modified and page-close events. It registers
 * for them in the constructor and must be unregistered through onDestroy.
 */
public abstract class SceneFuncListPresenter extends BasePresenter implements SceneModifyFunctionEvent, ScenePageCloseEvent {
    /**
     * Source of the intent extras, string resources and dialog context for every dialog shown
     * here.
     */
    public final Activity activity;
    public IFuncListView view;
    public IActionListModel actionModel;
    /**
     * Set only in edit mode, from the JSON intent extra. In edit mode, buildTasks writes executor
     * properties into this object rather than creating a new task, and describeStep reads its
     * executor properties to label a step item.
     */
    public SceneTask sceneTask = null;
    public String groupName;
    /**
     * Falls back to 0 when the intent has no group id. It is used as the entity id and to look up
     * the group bean when isGroup is set.
     */
    public long groupId;
    public String devId;
    public boolean isGroup;
    public boolean boundedPanel;
    public int panelType;
    public boolean editMode = false;
    public String sourceType;
    public int taskTempId;
    /**
     * Data-point ids that already have actions, read only in create mode, so it stays null when
     * editing. Items whose dpId appears here are moved to the end of the list and recorded in
     * selectedIds.
     */
    public List<String> selectedDps;
    /**
     * The single list handed to the view. Confirm callbacks find an entry by comparing its tag,
     * the action id as a string, and rewrite its subtitle in place before calling updateList
     * again.
     */
    public ArrayList<MenuBean> menuBeans = new ArrayList<>();
    public List<String> selectedIds;
    public String sceneId;
    /**
     * Set when the step chooser gets a pick, so that its dismiss listener does not finish the page
     * in edit mode.
     */
    public boolean chosen = false;
    /**
     * Schema extensions parsed from the device bean for devId. formatValueText uses it to classify
     * each data point as brightness, percent or countdown.
     */
    public Map<String, SchemaExt> schemaMap;
    /**
     * Options of the last enum dialog built by showFunctionDialog, in the same order as the titles
     * it displayed.
     */
    public List<OperateBean> operateBeans = new ArrayList<>();
    /**
     * Action ids (as strings) whose dp uses a brightness schema. formatValueText fills these flag
     * maps, and onItemSelected reads them by menu tag to pick the dialog style; a missing key
     * reads as false.
     */
    public Map<String, Boolean> brightDpIds;
    /**
     * Filled for dps that RangeUtils.isPercentSchema accepts. It reaches showFunctionDialog as
     * isCountDown, which selects seek-bar type 3.
     */
    public Map<String, Boolean> countDownDpIds;
    /**
     * Filled for dps that LightSceneHelper.isCountdownSchema accepts. It reaches
     * showFunctionDialog as isColor, which opens the TYPE_COUNT_DOWN picker.
     */
    public Map<String, Boolean> colorDpIds;
    /**
     * Filled for dps that LightSceneHelper.isCountdown1Schema accepts. It reaches
     * showFunctionDialog as isTemp, which opens the TYPE_COUNT_DOWN_HM picker.
     */
    public Map<String, Boolean> tempDpIds;

    /**
     * Extra task properties per action id, for example rgba and functionCode from the colour
     * picker. buildTasks merges them into the task's own extra property.
     */
    public Map<Long, Map<String, Object>> extraProperties = new HashMap<>();
    /**
     * Executor properties per action id. Each entry becomes exactly one SceneTask in buildTasks,
     * and a later confirm for the same id replaces the earlier one.
     */
    public Map<Long, Map<String, Object>> stepParams = new HashMap<>();

    /**
     * Display text per action id, mapping a dp id string to the lines shown for the task, such as
     * the name followed by "turn up 20%".
     */
    public Map<Long, Map<String, List<String>>> actionDisplays = new HashMap<>();

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Reads all launch parameters from the intent before creating the model, so the model already
     * knows isGroup when it starts loading.
     */
    public SceneFuncListPresenter(Activity activity, IFuncListView view) {
        super(activity);
        this.activity = activity;
        this.view = view;

        // A non-empty task extra is what switches the presenter into edit mode. Without it, the
        // group name and already-used dps are read instead.
        String task = activity.getIntent().getStringExtra("extra_task_data");
        if (!TextUtils.isEmpty(task)) {
            sceneTask = JSON.parseObject(task, SceneTask.class);
            sceneId = activity.getIntent().getStringExtra("extra_scene_id");
            taskTempId = activity.getIntent().getIntExtra("extra_task_temp_id", -1);
            editMode = true;
        } else {
            groupName = activity.getIntent().getStringExtra("extra_group_name");
            sceneId = activity.getIntent().getStringExtra("extra_scene_id");
            // An unchecked cast of a serializable extra. The result is null when the extra is
            // absent, and refreshMenuList allows for that.
            selectedDps = (List<String>) activity.getIntent().getSerializableExtra("extra_has_select_dps");
        }
        // These extras are read in both modes, so an edited group task still gets its group id and
        // flag.
        groupId = activity.getIntent().getLongExtra("extra_group_id", 0);
        isGroup = activity.getIntent().getBooleanExtra("extra_is_group", false);
        devId = activity.getIntent().getStringExtra("devId");
        activity.getIntent().getBooleanExtra("isRNZigbee", false);

        activity.getIntent().getBooleanExtra("create_scene_is_all_devices", false);
        activity.getIntent().getBooleanExtra("boundForPanel", false);
        boundedPanel = activity.getIntent().getBooleanExtra("boundedPanel", false);

        panelType = activity.getIntent().getIntExtra("panelType", 0);
        sourceType = activity.getIntent().getStringExtra("createSceneSourceType");
        // The model gets the handler used by handleMessage, where message 1201 triggers
        // refreshMenuList and 1202 shows an error toast.
        actionModel = new ActionListModel(activity, mHandler, isGroup);
        TuyaSdk.getEventBus().register(this);
        selectedIds = new ArrayList<>();
        // Looked up by devId even for groups. The flag maps start empty and are filled as
        // formatValueText classifies each action.
        schemaMap = LightSceneHelper.parseSchemaExtMap(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        brightDpIds = new HashMap<>();
        countDownDpIds = new HashMap<>();
        colorDpIds = new HashMap<>();
        tempDpIds = new HashMap<>();
    }

    /**
     * Builds one task per stepParams entry, in HashMap iteration order, so the order of the
     * returned tasks is not fixed. The executor is chosen in this order: dpStep when the
     * properties pass isStepValid, then toggle when any value equals "toggle", otherwise a plain
     * dp issue. For a group, a group issue replaces the plain dp issue.
     */
    public List<SceneTask> buildTasks() {
        List<SceneTask> sceneTasks = new ArrayList<>();
        for (Map.Entry<Long, Map<String, Object>> entry : stepParams.entrySet()) {
            Map<String, Object> value = entry.getValue();
            Map<String, Object> tmp = new HashMap<>();
            // For example, {"dpId":3,"step":10,"type":"high"} passes, so the task becomes dpStep.
            // A colour entry such as {"5":"ff00..."} does not, and falls through to the toggle and
            // issue checks.
            boolean needStep = isStepValid(value);
            boolean isToggle = false;
            // Copies the properties into a fresh map so the task never holds the stored stepParams
            // map itself.
            for (Map.Entry<String, Object> item : value.entrySet()) {
                tmp.put(item.getKey(), item.getValue());
                if (item.getValue().equals("toggle")) {
                    isToggle = true;
                }
            }
            SceneTask task;
            // Edit mode reuses the parsed sceneTask and only replaces its properties and executor.
            // In this branch isGroup only affects the non-step, non-toggle case.
            if (editMode) {
                task = sceneTask;
                task.setExecutorProperty(tmp);
                if (needStep) {
                    task.setActionExecutor("dpStep");
                } else {
                    if (isToggle) {
                        task.setActionExecutor("toggle");
                    } else {
                        if (isGroup) {
                            task.setActionExecutor("deviceGroupDpIssue");
                        } else {
                            task.setActionExecutor("dpIssue");
                        }
                    }
                }

            } else {
                // Create mode asks the scene manager for a new dp task on devId and then sets the
                // executor.
                task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(devId, tmp);
                if (needStep) {
                    task.setActionExecutor("dpStep");
                } else {
                    if (isToggle) {
                        task.setActionExecutor("toggle");
                    } else {
                        task.setActionExecutor("dpIssue");
                    }
                }
                // For groups, the entity becomes the group id and the executor is set to
                // deviceGroupDpIssue after the choice above, replacing dpStep or toggle as well.
                if (isGroup) {
                    task.setEntityId(String.valueOf(groupId));
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                    if (!TextUtils.isEmpty(groupName)) {
                        task.setEntityName(groupName);
                    }
                    // The icon is copied only when the group bean exists and has a non-empty icon
                    // URL; the name is copied only when the intent supplied one.
                    if (groupBean != null && !TextUtils.isEmpty(groupBean.getIconUrl())) {
                        task.setDevIcon(groupBean.getIconUrl());
                    }
                    task.setActionExecutor("deviceGroupDpIssue");
                }

            }

            // Merges entry by entry into the task's existing extra map, or into a new map when
            // there is none. Keys from extraProperties overwrite keys of the same name.
            if (extraProperties.containsKey(entry.getKey())) {
                Map<String, Object> extra = task.getExtraProperty();
                if (extra == null) {
                    extra = new HashMap<>();
                }
                Map<String, Object> obj = extraProperties.get(entry.getKey());
                if (obj != null && !obj.isEmpty()) {
                    for (Map.Entry<String, Object> item : obj.entrySet()) {
                        extra.put(item.getKey(), item.getValue());
                    }
                }
                task.setExtraProperty(extra);
            }
            if (actionDisplays.containsKey(entry.getKey())) {
                task.setActionDisplayNew(actionDisplays.get(entry.getKey()));
            }
            sceneTasks.add(task);
        }
        return sceneTasks;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the two model messages it handles and defers every other message to the
        // base presenter.
        switch (msg.what) {
            case 1201:
                refreshMenuList();
                break;
            case 1202:
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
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
     * Turns the model's actions into menu entries tagged with the action id as a string. Tags
     * already present in the same list are skipped, so duplicate ids produce one row. The view is
     * updated only when the model returned at least one action, but the auto-open loop below
     * always runs over the current menuBeans.
     */
    public final void refreshMenuList() {
        List<ActionBeanWrapper> beans = actionModel.getActionList();
        if (beans != null && !beans.isEmpty()) {
            ArrayList<MenuBean> menus = new ArrayList<>();
            ArrayList<MenuBean> chosenItems = new ArrayList<>();
            for (ActionBeanWrapper event : beans) {
                MenuBean bean = new MenuBean();
                bean.setTitle(event.getName());
                bean.setUri("mock");
                bean.setTag(String.valueOf(event.getId()));
                bean.setData(new IMenuBean());

                // formatValueText also records this id in the bright, countdown, colour or temp
                // flag map. onItemSelected depends on those flags, so this call has to come before
                // the dialogs open.
                String subTxt = formatValueText(event);
                // Applies only to value-type actions whose schema unit is Celsius or Fahrenheit
                // but differs from the user's unit. The chosen value is then converted at the
                // schema scale and shown with the user's unit.
                if (event.getChooseKey() != null && event.getType().equals("value") && event.getValueSceheamData() != null && (TextUtils.equals(event.getValueSceheamData().getUnit(), TempUnitUtils.celsiusSymbol) || TextUtils.equals(event.getValueSceheamData().getUnit(), TempUnitUtils.fahrenheitSymbol)) && !TextUtils.equals(event.getValueSceheamData().getUnit(), TempUnitUtils.getTempUnit())) {
                    if (event.getChooseKey() != null) {
                        subTxt = TempValueConverter.convert(event.getValueSceheamData().getUnit(), TempUnitUtils.getTempUnit(), String.valueOf(event.getChooseKey()), event.getValueSceheamData().getScale()) + TempUnitUtils.getTempUnit();
                    }
                }
                // For function wrappers, a stored rgba overrides the text with "RGB:<hex>".
                // Without extra properties, an edited dpStep task is described as a turn-up or
                // turn-down step. describeStep returns an empty string for other dps, which leaves
                // those rows without a subtitle.
                if (event instanceof FunctionListBeanWrapper) {
                    FunctionListBeanWrapper functionBean = (FunctionListBeanWrapper) event;
                    if (functionBean.getExtraProperty() != null) {
                        if (!TextUtils.isEmpty(functionBean.getExtraProperty().getRgba())) {
                            subTxt = "RGB:" + functionBean.getExtraProperty().getRgba();
                        }
                    } else if (isStepExecutor(sceneTask)) {
                        subTxt = describeStep(sceneTask, functionBean);
                    }
                }
                bean.setSubTitle(new SpannableString(subTxt));
                // A dp that already has an action puts its id into selectedIds and its row into
                // chosenItems instead of menus.
                if (selectedDps != null && selectedDps.contains(String.valueOf(event.getDpId()))) {
                    selectedIds.add(String.valueOf(event.getId()));
                    boolean isContain = false;
                    for (MenuBean item : chosenItems) {
                        if (item.getTag().equals(String.valueOf(event.getId()))) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        chosenItems.add(bean);
                    }
                } else {
                    boolean isContain = false;
                    for (MenuBean item : menus) {
                        if (item.getTag().equals(String.valueOf(event.getId()))) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        menus.add(bean);
                    }
                }
            }
            // menuBeans is cleared and rebuilt on each call. Unselected items come first and
            // already selected ones last.
            menuBeans.clear();
            menuBeans.addAll(menus);
            menuBeans.addAll(chosenItems);
            view.updateList(menuBeans);
        }

        // A row with a subtitle already has a value, as when editing or after a pick. Its dialog
        // is reopened, and a step-capable row gets the step chooser instead of the value dialog.
        for (MenuBean menuBean : menuBeans) {
            if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                if (isStepItem(menuBean)) {
                    showStepChooser(menuBean);
                } else {
                    onItemSelected(menuBean);
                }
            }
        }

    }

    /**
     * Offers a regular value plus "turn up" and "turn down" options, each added only when the
     * matching step list is non-empty. The labels are resource text followed by the action name. A
     * regular pick opens the normal value dialog, and a step pick opens showValuePicker with the
     * matching step list.
     */
    public void showStepChooser(MenuBean item) {
        List<ActionBeanWrapper> functionlist = actionModel.getActionsById(Integer.parseInt(item.getTag()));
        if (functionlist.isEmpty()) {
            return;
        }
        ActionBeanWrapper actionWrapper = functionlist.get(0);
        if (actionWrapper instanceof FunctionListBeanWrapper) {
            FunctionListBeanWrapper wrapper = (FunctionListBeanWrapper) actionWrapper;
            List<String> list = new ArrayList<>();
            list.add(activity.getString(R.string.ty_scene_regular) + wrapper.getName());
            if (hasStepValue(wrapper.getStepHighDpProperty())) {
                list.add(activity.getString(R.string.ty_scene_turn_up) + wrapper.getName());
            }
            if (hasStepValue(wrapper.getStepLowDpProperty())) {
                list.add(activity.getString(R.string.ty_scene_turn_down) + wrapper.getName());
            }
            String[] items = new String[list.size()];
            list.toArray(items);

            // Title and message are empty strings; the labels in items are the only content.
            Dialog dialog = FamilyDialogUtils.showChooseListDialog(activity, "", "", items, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onCancelClick() {
                    if (isEditMode()) {
                        finishPage();
                    }
                }

                @Override
                public void onChoose(int chooseIndex) {
                    chosen = true;
                    // With only low steps, the list is [regular, turn down], so index 1 means turn
                    // down and is remapped to 2. With both, index 1 stays high and 2 stays low.
                    int stepChoice = (chooseIndex == 1 && !hasStepValue(wrapper.getStepHighDpProperty())) ? 2 : chooseIndex;
                    switch (stepChoice) {
                        case 0: {
                            onItemSelected(item);
                            break;
                        }
                        case 1: {
                            // Index 1 reads the high step values and index 2 the low ones. A
                            // lone turn-down option is mapped to index 2 above.
                            int stepIndex = findStepIndex(item, wrapper.getStepHighDpProperty().getValue(), "high");
                            // items[chooseIndex] indexes the shown list and not the remapped
                            // choice, so the picker title is always the label the user tapped.
                            showValuePicker(items[chooseIndex], wrapper.getStepHighDpProperty().getValue(), stepIndex, item, "high");
                            break;
                        }
                        case 2: {
                            int stepIndex = findStepIndex(item, wrapper.getStepLowDpProperty().getValue(), "low");
                            showValuePicker(items[chooseIndex], wrapper.getStepLowDpProperty().getValue(), stepIndex, item, "low");
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

            // In edit mode, closing the chooser without a pick ends the page. A pick leaves the
            // page open for the dialog that follows.
            if (dialog != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isEditMode() && !chosen) {
                            finishPage();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onEvent(FunctionListHolder functionListHolder) {
        if (actionModel.updateFunction(functionListHolder.getWrapper())) {
            refreshMenuList();
        }
        notifyDataChanged();
    }

    @Override
    public void onEvent(ValueHolder showEvent) {
        activity.finish();
    }

    /**
     * Posts the refresh event before closing, so listeners hear of it while this page still
     * exists.
     */
    public void finishPage() {
        EventPoster2.postRefreshEvent();
        view.finishActivity();
    }

    public abstract void refreshView();

    public abstract void notifyDataChanged();

    /**
     * Returns the position in steps of the number shown in the subtitle, or -1. It also returns -1
     * when the subtitle, steps or type is empty, or when the subtitle lacks the turn-up or
     * turn-down label for type. For example, the subtitle from formatStepText("high", 20) with
     * steps [10,20,30] returns 1, as long as the label itself contains no digits.
     */
    public final Integer findStepIndex(MenuBean item, List<Integer> steps, String type) {
        int ret = -1;
        if (TextUtils.isEmpty(item.getSubTitle()) || (steps == null || steps.isEmpty()) || TextUtils.isEmpty(type)) {
            return ret;
        }
        String compare = activity.getString(TextUtils.equals(type, "high") ? R.string.ty_scene_turn_up : R.string.ty_scene_turn_down);
        if (!item.getSubTitle().toString().contains(compare)) {
            return ret;
        }
        for (int i = 0; i < steps.size(); i++) {
            // Keeps every digit in the subtitle and drops everything else, so "… 20%" becomes "20"
            // before it is compared with each step as text.
            String value = item.getSubTitle().toString().replaceAll("[^0-9]", "");
            if (TextUtils.equals(value, String.valueOf(steps.get(i)))) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Shows the step list as "N%" strings with stepIndex preselected, where -1 means none is
     * preselected. The action is looked up again by the menu tag. Nothing is shown when the id has
     * no actions or the first action is not a function wrapper.
     */
    public final void showValuePicker(String itemTitle, final List<Integer> stepOptions, int stepIndex, MenuBean item, final String type) {
        List<ActionBeanWrapper> functionlist = actionModel.getActionsById(Integer.parseInt(item.getTag()));
        if (functionlist.isEmpty()) {
            return;
        }
        ActionBeanWrapper actionWrapper = functionlist.get(0);
        if (!(actionWrapper instanceof FunctionListBeanWrapper)) {
            return;
        }
        final FunctionListBeanWrapper functionItem = (FunctionListBeanWrapper) actionWrapper;

        String[] stepValues = new String[stepOptions.size()];
        for (int i = 0; i < stepOptions.size(); i++) {
            stepValues[i] = String.valueOf(stepOptions.get(i)) + '%';
        }

        Dialog dialog = FamilyDialogUtils.showChooseConfirmDialog(activity, itemTitle, "", stepValues, stepIndex, activity.getString(R.string.ty_smart_scene_save), activity.getString(R.string.ty_cancel), true, true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                if (isEditMode()) {
                    finishPage();
                }
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                // The dialog returns the picked index. Anything outside the step list is ignored,
                // but the dialog still reports the confirm as handled.
                int chosenIndex = (int) data;
                if (chosenIndex >= 0 && chosenIndex < stepOptions.size()) {
                    int chooseValue = stepOptions.get(chosenIndex);
                    String displayValue = formatStepText(type, chooseValue);

                    // The choose key becomes the display text, for example "turn up 20%", not the
                    // raw step number.
                    actionWrapper.setChooseKey(displayValue);
                    for (MenuBean menu : menuBeans) {
                        String tag = menu.getTag();
                        long id = actionWrapper.getId();
                        if (Long.parseLong(tag) == id) {
                            menu.setSubTitle(new SpannableString(displayValue));
                        }
                    }
                    view.updateList(menuBeans);

                    // Both maps are written under the action id, replacing any earlier regular or
                    // step pick for that action, so buildTasks later emits a dpStep task for it.
                    saveStepParams(functionItem, chooseValue, type);
                    saveDisplayText(functionItem, chooseValue, type);
                    if (isEditMode()) {
                        notifyDataChanged();
                    }
                }

                return true;
            }
        });

        // In edit mode, any close, including one after a confirm, finishes the page.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isEditMode()) {
                        finishPage();
                    }
                }
            });
        }
    }

    /**
     * Stores {dpId: [name, "turn up N%"]} under the action id and replaces any earlier display for
     * it.
     */
    public final void saveDisplayText(FunctionListBeanWrapper item, int value, String type) {
        Map<String, List<String>> displays = new HashMap<>();
        List<String> texts = new ArrayList<>();
        texts.add(item.getName());
        texts.add(formatStepText(type, value));
        displays.put(String.valueOf(item.getDpId()), texts);
        actionDisplays.put(item.getId(), displays);
    }

    /**
     * Stores {dpId, min, max, step, type} under the action id. This is the exact shape isStepValid
     * accepts, which makes buildTasks pick the dpStep executor. The value schema must be non-null.
     */
    public final void saveStepParams(FunctionListBeanWrapper item, int stepValue, String type) {
        ValueSchemaBean valueSceheamData = item.getValueSceheamData();
        Map<String, Object> value = new HashMap<>();
        value.put("dpId", item.getDpId());
        value.put("min", valueSceheamData.getMin());
        value.put("max", valueSceheamData.getMax());
        value.put("step", stepValue);
        value.put("type", type);
        stepParams.put(item.getId(), value);
    }

    /**
     * Any type other than "high" gets the turn-down label. For example, ("low", 10) gives the
     * turn-down text followed by "10%".
     */
    public final String formatStepText(String type, int stepValue) {
        return activity.getString(type.equals("high") ? R.string.ty_scene_turn_up : R.string.ty_scene_turn_down) + stepValue + '%';
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * False for a null bean, a null value list or an empty one.
     */
    public final boolean hasStepValue(FunctionDataPoint.StepDpPropertyBean item) {
        if (item != null && item.getValue() != null && !item.getValue().isEmpty()) {
            return true;
        }
        return false;
    }

    public final boolean isStepExecutor(SceneTask task) {
        if (task == null) {
            return false;
        }
        return TextUtils.equals(task.getActionExecutor(), "dpStep");
    }

    /**
     * True only when the action has high or low steps and the screen is one of three contexts:
     * creating a scene from all devices, a bound panel with panelType 1, or no bound panel and no
     * source type.
     */
    public boolean isStepItem(MenuBean item) {
        List<ActionBeanWrapper> functionlist = actionModel.getActionsById(Integer.parseInt(item.getTag()));
        if (functionlist.isEmpty()) {
            return false;
        }
        ActionBeanWrapper actionWrapper = functionlist.get(0);
        if (actionWrapper instanceof FunctionListBeanWrapper) {
            FunctionListBeanWrapper wrapper = (FunctionListBeanWrapper) actionWrapper;

            boolean isCreateScene = TextUtils.equals(sourceType, "createSceneAllDevices");
            boolean isBoundPanel = boundedPanel && panelType == 1;
            boolean isCreateSceneDevice = !boundedPanel && TextUtils.isEmpty(sourceType);
            boolean hasStepValue = hasStepValue(wrapper.getStepHighDpProperty()) || hasStepValue(wrapper.getStepLowDpProperty());
            if ((isCreateScene || isBoundPanel || isCreateSceneDevice) && hasStepValue) {
                return true;
            }
        }

        return false;
    }

    /**
     * functionType 0 opens the value or enum dialog, with each flag defaulting to false when this
     * tag was never classified. functionType 1 collects every function wrapper sharing this id
     * into one colour dialog. Other types open nothing.
     */
    public void onItemSelected(MenuBean item) {
        List<ActionBeanWrapper> functionlist = actionModel.getActionsById(Integer.parseInt(item.getTag()));
        if (functionlist.isEmpty()) {
            return;
        }
        ActionBeanWrapper actionWrapper = functionlist.get(0);
        if (actionWrapper instanceof FunctionListBeanWrapper) {
            FunctionListBeanWrapper wrapper = (FunctionListBeanWrapper) actionWrapper;
            if (wrapper.getFunctionType() == 0) {
                showFunctionDialog(wrapper, brightDpIds.get(item.getTag()) == null ? false : brightDpIds.get(item.getTag()), countDownDpIds.get(item.getTag()) == null ? false : countDownDpIds.get(item.getTag()), colorDpIds.get(item.getTag()) == null ? false : colorDpIds.get(item.getTag()), tempDpIds.get(item.getTag()) == null ? false : tempDpIds.get(item.getTag()));
            } else if (wrapper.getFunctionType() == 1) {
                List<FunctionListBeanWrapper> items = new ArrayList<>();
                for (ActionBeanWrapper wrapper1 : functionlist) {
                    if (wrapper1 instanceof FunctionListBeanWrapper) {
                        items.add((FunctionListBeanWrapper) wrapper1);
                    }
                }
                showColorPicker(items);
            }

        }
    }

    /**
     * Returns an empty string unless chooseValue is non-empty and the action is value-typed with a
     * schema. It always appends the user's current temperature unit, not the schema unit.
     */
    public final String appendUnit(ActionBeanWrapper wrapper, String chooseValue) {
        String ret = "";
        if (!TextUtils.isEmpty(chooseValue)) {
            if (wrapper.getType().equals("value") && wrapper.getValueSceheamData() != null) {
                ret = chooseValue + TempUnitUtils.getTempUnit();
            }
        }
        return ret;
    }

    /**
     * Formats the raw chosen value for display and records the action's category in one flag map.
     * The checks run in order and only the first match applies. For the schema-based categories, a
     * non-empty value must be an integer string, or Integer.parseInt throws.
     */
    public final String formatValueText(ActionBeanWrapper event) {
        String chooseValue = event.getChooseRangeValue();
        if (LightSceneHelper.isBrightSchema(schemaMap, String.valueOf(event.getDpId()))) {
            brightDpIds.put(String.valueOf(event.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = RangeUtils.formatPercent1(Integer.parseInt(chooseValue), event.getValueSceheamData().getMin(), event.getValueSceheamData().getMax());
            }
        } else if (RangeUtils.isPercentSchema(schemaMap, String.valueOf(event.getDpId()))) {
            countDownDpIds.put(String.valueOf(event.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = RangeUtils.formatPercent(Integer.parseInt(chooseValue), event.getValueSceheamData().getMin(), event.getValueSceheamData().getMax());
            }
        } else if (LightSceneHelper.isCountdownSchema(schemaMap, String.valueOf(event.getDpId()))) {
            colorDpIds.put(String.valueOf(event.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = TimeUtil.formatSeconds(activity, Integer.parseInt(chooseValue));
            }
        } else if (LightSceneHelper.isCountdown1Schema(schemaMap, String.valueOf(event.getDpId()))) {
            tempDpIds.put(String.valueOf(event.getId()), true);
            if (!TextUtils.isEmpty(chooseValue)) {
                chooseValue = TimeUtil.formatSeconds(activity, Integer.parseInt(chooseValue));
            }
        } else if (!TextUtils.isEmpty(chooseValue) && event.getType().equals("value")) {
            ValueSchemaBean valueSchemaBean = event.getValueSceheamData();
            if (valueSchemaBean != null) {
                // Scales the raw integer by ten to the power of scale and formats it to that many
                // decimals. For example, "255" with scale 1 and unit "℃" gives "25.5℃".
                // String.format uses the default locale, so the decimal mark can differ.
                if (valueSchemaBean.getScale() > 0) {
                    double div = Math.pow(10, valueSchemaBean.getScale());
                    chooseValue = String.format("%." + valueSchemaBean.getScale() + "f", Integer.parseInt(chooseValue) / div) + valueSchemaBean.getUnit();
                } else {
                    chooseValue = chooseValue + valueSchemaBean.getUnit();
                }
            }
        }
        return chooseValue;
    }

    /**
     * Combines all function wrappers of one action id into a single light dialog. value holds up
     * to three channels and max and min hold two ranges. Non-editable wrappers are skipped. Each
     * wrapper overwrites what earlier ones set, so list order matters: a colour entry replaces the
     * whole value array, and a light_temp entry replaces a content type set by bright.
     */
    public final void showColorPicker(List<FunctionListBeanWrapper> cts) {
        ContentViewPagerBean viewBean = new ContentViewPagerBean();
        viewBean.setTitle(cts.get(0).getName());
        viewBean.setShowFooter(true);
        float[] value = new float[3];
        int[] max = new int[2];
        int[] min = new int[2];
        // Brightness range, carried over to later entries of the loop
        int brightMax = 255;
        int brightMin = 27;
        for (FunctionListBeanWrapper ct : cts) {
            if (!ct.getEditable()) {
                continue;
            }
            Object cchoose = ct.getChooseKey();
            String type = ct.getValueType();
            if (type.equals("color2")) {
                viewBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_NEW);
                if (cchoose == null) {
                    // With no stored choice, a fixed default hex string seeds the picker.
                    value = ColorUtils2.parseHexTriplet("000003e803e8");
                } else {
                    value = ColorUtils2.parseHexTriplet((String) cchoose);
                }
                // Both ranges of the new colour format run from 0 to 1000.
                max[0] = 1000;
                max[1] = 1000;
                min[0] = 0;
                min[1] = 0;
            } else if (type.equals("color1")) {
                viewBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_OLD);
                if (cchoose == null) {
                    value = ColorUtils2.parseColorParts("ff00000000ffff");
                } else {
                    value = ColorUtils2.parseColorParts((String) cchoose);
                }
                max[0] = 255;
                // The second range uses whatever bright range a bright entry set before this one,
                // or the 255 and 27 defaults.
                max[1] = brightMax;
                min[0] = 0;
                min[1] = brightMin;
            } else {
                int max1 = 0;
                int min1 = 0;
                if (ct.getValueSceheamData() != null) {
                    max1 = ct.getValueSceheamData().getMax();
                    min1 = ct.getValueSceheamData().getMin();
                }
                if (type.equals("bright")) {
                    // A schema max of 0, which is also the value when there is no schema, keeps
                    // the previous brightMax. The minimum becomes the raw value for 1% of the
                    // schema range.
                    if (max1 != 0) {
                        brightMax = max1;
                    }
                    brightMin = RangeUtils.percentToValue(1, min1, max1);
                    if (viewBean.getContentType() == null) {
                        viewBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
                    }
                    if (cchoose == null) {
                        value[0] = brightMax;
                    } else {
                        // A stored choice must be numeric text, or Float.valueOf throws.
                        value[0] = Float.valueOf(cchoose + "");
                    }
                    max[0] = brightMax;
                    min[0] = brightMin;
                } else if (type.equals("light_temp")) {
                    viewBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_BAT);
                    if (cchoose == null) {
                        // With no stored choice, the colour-temperature slider starts at its
                        // schema minimum.
                        value[1] = min1;
                    } else {

                        value[1] = Float.valueOf(cchoose + "");
                    }
                    max[1] = max1;
                    min[1] = min1;
                }
            }
        }
        ContentTypeLightBean whiteBean = new ContentTypeLightBean();
        whiteBean.setColorCurrent(value);
        whiteBean.setColorMax(max);
        whiteBean.setColorMin(min);
        viewBean.setContentTypeViewBean(whiteBean);
        // Falls back to the white-brightness layout when no editable wrapper set a type.
        if (viewBean.getContentType() == null) {
            viewBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
        }
        List<ContentViewPagerBean> values = new ArrayList<>();
        values.add(viewBean);
        Dialog dialog = DialogHelper4.showViewPagerDialog(activity,
                values, new BooleanConfirmAndCancelListener() {


                    @Override
                    public boolean onCancel(Object data) {
                        if (isEditMode()) {
                            finishPage();
                        }
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        // The result carries the picked colour (point HSV), its value HSV,
                        // brightness and temperature. Each wrapper gets a dp value built from the
                        // part of the result that matches its type, plus an ExtraPropertyBean
                        // holding the hex colour. That bean makes refreshMenuList show "RGB:" for
                        // this row later.
                        ContentTypeLightBackBean backBean = (ContentTypeLightBackBean) data;
                        MenuBean targetItem = null;
                        for (MenuBean item : menuBeans) {
                            // Tags are compared as strings with the first wrapper's id. If several
                            // rows matched, the last one would be used.
                            if (TextUtils.equals("" + item.getTag(), "" + cts.get(0).getId())) {
                                targetItem = item;
                            }
                        }
                        if (targetItem != null) {
                            targetItem.setSubTitle(new SpannableString("RGB:" + ColorUtils2.hsvToHex(backBean.getPointHSV())));
                        }
                        view.updateList(menuBeans);
                        Map<String, Object> extra = new HashMap<>();
                        Map<String, Object> value = new HashMap<>();
                        extra.put("rgba", ColorUtils2.hsvToHex(backBean.getPointHSV()));
                        for (FunctionListBeanWrapper c : cts) {
                            ExtraPropertyBean bean = new ExtraPropertyBean();
                            bean.setRgba(ColorUtils2.hsvToHex(backBean.getPointHSV()));
                            // When several types are present, the last colour or bright wrapper
                            // decides the shared functionCode. light_temp adds only its dp value.
                            if (c.getValueType().equals("color1")) {
                                value.put(String.valueOf(c.getDpId()), ColorUtils2.hsvAndRgbToHex(backBean.getPointHSV(), backBean.getValueHSV()));
                                extra.put("functionCode", "color_light");
                                bean.setFunctionCode("color_light");
                            } else if (c.getValueType().equals("color2")) {
                                value.put(String.valueOf(c.getDpId()), ColorUtils2.rgbToHex(backBean.getValueHSV()));
                                extra.put("functionCode", "color_light");
                                bean.setFunctionCode("color_light");
                            } else if (c.getValueType().equals("bright")) {
                                //白光
                                value.put(String.valueOf(c.getDpId()), backBean.getBrightness());
                                extra.put("functionCode", "white_light");
                                bean.setFunctionCode("white_light");
                            } else if (c.getValueType().equals("light_temp")) {
                                value.put(String.valueOf(c.getDpId()), backBean.getTemp());
                            } else if (!c.getEditable()) {
                                value.put(String.valueOf(c.getDpId()), c.getDefaultValue());
                            }
                            c.setExtraProperty(bean);
                            // A wrapper whose type matched no branch gets a null choose key.
                            c.setChooseKey(value.get(String.valueOf(c.getDpId())));

                        }

                        // Everything is stored under the first wrapper's id, so buildTasks
                        // produces one task that sets every colour dp together.
                        extraProperties.put(cts.get(0).getId(), extra);
                        stepParams.put(cts.get(0).getId(), value);
                        if (isEditMode()) {
                            notifyDataChanged();
                        }
                        return true;
                    }
                });


        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isEditMode()) {
                        finishPage();
                    }
                }
            });
        }
    }

    /**
     * Recognises the map built by saveStepParams: step and dpId present, and type exactly "high"
     * or "low". A missing type becomes the text "null" and fails.
     */
    public final boolean isStepValid(Map<String, Object> value) {
        if (value.get("step") == null || value.get("dpId") == null) {
            return false;
        }
        String type = String.valueOf(value.get("type"));
        if (!TextUtils.equals(type, "high") && !TextUtils.equals(type, "low")) {
            return false;
        }
        return true;
    }

    /**
     * Returns the step label only when the edited task's dpId matches this item's dp. For example,
     * {dpId:"20", type:"low", step:10} on dp 20 gives the turn-down label followed by "10%". Any
     * missing key or other dp gives an empty string, and step must be integer text.
     */
    public final String describeStep(SceneTask task, FunctionListBeanWrapper item) {
        if (task == null || item == null) {
            return "";
        }
        Map<String, Object> string = task.getExecutorProperty();
        Object dpId = string.get("dpId");
        Object type = string.get("type");
        Object step = string.get("step");
        if (dpId == null || type == null || step == null) {
            return "";
        }
        long id = Long.parseLong(String.valueOf(dpId));
        if (id != item.getDpId()) {
            return "";
        }
        String stepType = String.valueOf(type);
        int stepValue = Integer.parseInt(String.valueOf(step));
        String question = activity.getString(TextUtils.equals(stepType, "high") ? R.string.ty_scene_turn_up : R.string.ty_scene_turn_down);
        return question + stepValue + '%';
    }

    /**
     * Value-typed actions get a countdown picker when isColor or isTemp is set, otherwise a seek
     * bar. Every other type gets a single-choice list built from its range values. On confirm, the
     * chosen key or value is written to the wrapper, the row subtitle and all three task maps.
     */
    public final void showFunctionDialog(final FunctionListBeanWrapper wrapper, final boolean isBright, final boolean isCountDown, final boolean isColor, final boolean isTemp) {
        ContentViewPagerBean viewBean = new ContentViewPagerBean();
        viewBean.setTitle(wrapper.getName());
        viewBean.setShowFooter(true);
        AbsContentTypeViewBean contentTypeViewBean;
        if (wrapper.getType() != null && wrapper.getType().equals("value")) {
            if (isColor) {
                viewBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN);
                contentTypeViewBean = new ContentTypeCountDownBean();
                ValueSchemaBean valueSchemaBean = wrapper.getValueSceheamData();
                ((ContentTypeCountDownBean) contentTypeViewBean).setMaxTime(valueSchemaBean.getMax());
                ((ContentTypeCountDownBean) contentTypeViewBean).setMinTime(valueSchemaBean.getMin());
                ((ContentTypeCountDownBean) contentTypeViewBean).setTime(wrapper.getChooseKey() == null ? valueSchemaBean.getMin() : Integer.parseInt(wrapper.getChooseKey() + ""));
                ((ContentTypeCountDownBean) contentTypeViewBean).setNeedStartCounting(false);
            } else if (isTemp) {
                viewBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN_HM);
                contentTypeViewBean = new ContentTypeCountDownBean();
                ValueSchemaBean valueSchemaBean = wrapper.getValueSceheamData();
                ((ContentTypeCountDownBean) contentTypeViewBean).setMaxTime(valueSchemaBean.getMax());
                ((ContentTypeCountDownBean) contentTypeViewBean).setMinTime(valueSchemaBean.getMin());
                ((ContentTypeCountDownBean) contentTypeViewBean).setTime(wrapper.getChooseKey() == null ? valueSchemaBean.getMin() : Integer.parseInt(wrapper.getChooseKey() + ""));
                ((ContentTypeCountDownBean) contentTypeViewBean).setNeedStartCounting(false);
            } else {
                viewBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
                contentTypeViewBean = new ContentTypeSeekBarBean();
                ValueSchemaBean valueSchemaBean = wrapper.getValueSceheamData();
                ((ContentTypeSeekBarBean) contentTypeViewBean).setStep(valueSchemaBean.getStep());
                ((ContentTypeSeekBarBean) contentTypeViewBean).setScale(valueSchemaBean.getScale());
                ((ContentTypeSeekBarBean) contentTypeViewBean).setCurrent(NumberUtils.isNumber(String.valueOf(wrapper.getChooseKey())) ? Integer.parseInt(wrapper.getChooseKey() + "") : valueSchemaBean.getMin());

                // When the schema uses a temperature unit other than the user's, the bar keeps the
                // schema range and receives both units, so the dialog can show converted values.
                if ((TextUtils.equals(valueSchemaBean.getUnit(), TempUnitUtils.fahrenheitSymbol) || TextUtils.equals(valueSchemaBean.getUnit(), TempUnitUtils.celsiusSymbol))
                        && !TextUtils.equals(valueSchemaBean.getUnit(), TempUnitUtils.getTempUnit())) {
                    ((ContentTypeSeekBarBean) contentTypeViewBean).setMax(valueSchemaBean.getMax());
                    ((ContentTypeSeekBarBean) contentTypeViewBean).setMin(valueSchemaBean.getMin());
                    ((ContentTypeSeekBarBean) contentTypeViewBean).setType(0);
                    ((ContentTypeSeekBarBean) contentTypeViewBean).setUnit(valueSchemaBean.getUnit());
                    ((ContentTypeSeekBarBean) contentTypeViewBean).setTargetUnit(TempUnitUtils.getTempUnit());
                } else {
                    ((ContentTypeSeekBarBean) contentTypeViewBean).setMax(valueSchemaBean.getMax());
                    ((ContentTypeSeekBarBean) contentTypeViewBean).setMin(valueSchemaBean.getMin());
                    // Type 2 is used for brightness and type 3 for percent dps; only the plain
                    // type-0 bar receives the schema unit.
                    if (isBright) {
                        ((ContentTypeSeekBarBean) contentTypeViewBean).setType(2);
                    } else {
                        if (isCountDown) {
                            ((ContentTypeSeekBarBean) contentTypeViewBean).setType(3);
                        } else {
                            ((ContentTypeSeekBarBean) contentTypeViewBean).setType(0);
                            ((ContentTypeSeekBarBean) contentTypeViewBean).setUnit(valueSchemaBean.getUnit());
                        }
                    }
                }

            }
        } else {
            viewBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
            contentTypeViewBean = new ContentTypeSingleChooseBean();
            // Kept in the field; onConfirm rebuilds this wrapper's options to map the picked
            // index back to its key.
            operateBeans = buildOperateBeans(wrapper);
            String items[] = new String[operateBeans.size()];
            // This local shadows the field chosen. It stays -1 when no option matches the current
            // choose key, so nothing is preselected.
            int chosen = -1;
            for (int i = 0; i < operateBeans.size(); i++) {
                OperateBean item = operateBeans.get(i);
                items[i] = item.getTitle();
                if (item.isChoose()) {
                    chosen = i;
                }
            }
            ((ContentTypeSingleChooseBean) contentTypeViewBean).setChooseItem(chosen);
            ((ContentTypeSingleChooseBean) contentTypeViewBean).setItems(items);

        }
        viewBean.setContentTypeViewBean(contentTypeViewBean);
        List<ContentViewPagerBean> beanList = new ArrayList<>();
        beanList.add(viewBean);
        Dialog dialog = DialogHelper4.showViewPagerDialog(this.activity, beanList, new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {

            @Override
            public void onChooseChange(Object data) {

            }

            @Override
            public boolean onCancel(Object data) {
                if (isEditMode()) {
                    finishPage();
                }
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                // For value types the dialog returns the value itself. For enums it returns an
                // index, which is mapped back to a key through a fresh buildOperateBeans list.
                // That list has the same filtering and order as the one shown.
                try {
                    Object cchoose;
                    //根据value值,返回对应的key
                    if (wrapper.getType() != null && wrapper.getType().equals("value")) {
                        cchoose = data;
                    } else {
                        cchoose = buildOperateBeans(wrapper).get((int) data).getKey();
                    }
                    String subTxt = "";
                    boolean hasTempUnit = false;
                    // For any Celsius or Fahrenheit schema, the display text is converted into the
                    // user's unit at the schema scale, even when the two units are the same.
                    if (wrapper.getValueSceheamData() != null && (TextUtils.equals(wrapper.getValueSceheamData().getUnit(), TempUnitUtils.fahrenheitSymbol)
                            || TextUtils.equals(wrapper.getValueSceheamData().getUnit(), TempUnitUtils.celsiusSymbol))) {
                        hasTempUnit = true;
                        subTxt = TempValueConverter.convert(wrapper.getValueSceheamData().getUnit(), TempUnitUtils.getTempUnit(), String.valueOf(cchoose), wrapper.getValueSceheamData().getScale());
                    }
                    wrapper.setChooseKey(cchoose);
                    for (MenuBean menuBean : menuBeans) {
                        String tag = menuBean.getTag();
                        long id = wrapper.getId();
                        if (Long.parseLong(tag) == id) {
                            if (hasTempUnit) {
                                menuBean.setSubTitle(new SpannableString(appendUnit(wrapper, subTxt)));
                            } else {
                                // Reformats from the updated wrapper, which also re-marks its flag
                                // map.
                                menuBean.setSubTitle(new SpannableString(formatValueText(wrapper)));
                            }
                        }
                    }
                    view.updateList(menuBeans);
                    Map<String, Object> extra = new HashMap<>();
                    Map<String, List<String>> displayNew = new HashMap<>();
                    Map<String, Object> stepProp = new HashMap<>();
                    // After the converter fills extra, a temperature dp also records the name of
                    // its source unit and its scale.
                    ConditionBeanConverter.storeExtraProperty(wrapper, isBright, isCountDown, isColor, isTemp, extra);
                    if (hasTempUnit) {
                        extra.put("originTempUnit", TextUtils.equals(wrapper.getValueSceheamData().getUnit(), TempUnitUtils.fahrenheitSymbol) ? TempUnitUtils.fahrenheitName : TempUnitUtils.celsiusName);
                        extra.put("dpScale", wrapper.getValueSceheamData().getScale());
                    }

                    stepProp = ConditionBeanConverter.buildExecutorProperty(wrapper, cchoose);
                    displayNew = ConditionBeanConverter.buildActionDisplay(activity, wrapper, isBright, isCountDown, isColor, isTemp, hasTempUnit, subTxt);

                    // All three maps are replaced for this action id, so the latest confirm wins
                    // over any earlier regular or step pick.
                    extraProperties.put(wrapper.getId(), extra);
                    stepParams.put(wrapper.getId(), stepProp);
                    actionDisplays.put(wrapper.getId(), displayNew);
                    if (isEditMode()) {
                        notifyDataChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isEditMode()) {
                        finishPage();
                    }
                }
            });
        }
    }

    /**
     * Pairs each range title with the key at the same index, so the key list must be at least as
     * long as the title list. Keys that LightSceneHelper.isLightActionExecutor accepts are left
     * out when sourceType is "createScene" or the bound panel's type is not 1. This shifts later
     * positions, which is why callers map dialog indexes through this same method.
     */
    public final List<OperateBean> buildOperateBeans(FunctionListBeanWrapper item) {
        List<String> values = item.getRangeValues();
        List<Object> keySet = item.getRangeKeys();
        int len = values.size();
        List<OperateBean> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            OperateBean itemBean = new OperateBean();
            Object key = keySet.get(i);
            boolean isCreateScene = TextUtils.equals(sourceType, "createScene");
            boolean isBoundPanel = boundedPanel && panelType != 1;
            if (LightSceneHelper.isLightActionExecutor(String.valueOf(key))
                    && (isCreateScene || isBoundPanel)) {
                // Not offered when creating a scene or for a bound panel of another type
            } else {
                itemBean.setTitle(values.get(i));
                itemBean.setKey(key);
                // Matching is done on string forms, so a Boolean choose key true selects the key
                // "true". A null choose key compares as "null".
                if (String.valueOf(item.getChooseKey()).equals(String.valueOf(key))) {
                    itemBean.setChoose(true);
                } else {
                    itemBean.setChoose(false);
                }
                list.add(itemBean);
            }
        }
        return list;
    }
}
