/*
 * Static helpers that turn smart-scene conditions and actions into display text, icon lists and
 * yes/no checks, and that start scene runs through a mesh or gateway id. buildSceneDescription
 * joins the outputs of buildConditionDescription and buildTaskDescription. parseSchemaExtMap
 * builds the per-datapoint map that the four is...Schema checks read. executeDeviceTask picks a
 * gateway id and then calls runLocalScene or runSceneOnline, depending on whether the device or
 * its gateway reports local connectivity. The only shared state is the current scene held by
 * SceneCacheManager, which buildTaskDescription reads, and the two public switch-code fields that
 * isLightSwitchDevice compares against.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.bean.SceneIcon;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.SchemaExt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LightSceneHelper {

    /**
     * Maps the three comparison operators "==", "<" and ">" to localized strings from the
     * application resources. Any other operator string is returned unchanged, so "<=" would be
     * shown as "<=".
     */
    public static String getOperatorText(String oper) {
        switch (oper) {
            case "==":
                return TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_equal);
            case "<":
                return TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_lessthan);
            case ">":
                return TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_morethan);
            default:
                return oper;
        }
    }

    /**
     * Builds a new list in the same order as the input, with each entry converted by
     * getOperatorText. An empty input gives an empty list.
     */
    public static List<String> getOperatorTexts(List<String> opers){
        List<String> operTexts = new ArrayList<>();
        for (int i = 0; i < opers.size(); i++) {
            operTexts.add(getOperatorText(opers.get(i)));
        }
        return operTexts;
    }

    /**
     * Returns true as soon as any task uses one of four executors: ruleTrigger, appPushTrigger,
     * mobileVoiceSend or smsSend. A null or empty list gives false.
     */
    public static boolean hasTriggerTask(List<SceneTask> tasks){
        if (tasks != null && !tasks.isEmpty()) {
            for (SceneTask task : tasks) {
                if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger") ||
                        TextUtils.equals(task.getActionExecutor(), "appPushTrigger") ||
                        TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend") ||
                        TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does the same as getOperatorTexts but returns an array sized to the input, for callers that
     * need String[].
     */
    public static String[] getOperatorTextArray(List<String> opers) {
        String[] operTexts = new String[opers.size()];
        for (int i = 0; i < opers.size(); i++) {
            operTexts[i] = getOperatorText(opers.get(i));
        }
        return operTexts;
    }

    /**
     * Entity type 10 is the one that buildConditionDescription labels as geofence. Null entries
     * are skipped, and a null or empty list gives false.
     */
    public static boolean hasGeofenceCondition(List<SceneCondition> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return false;
        }
        for (SceneCondition condition : conditions) {
            if (condition != null && condition.getEntityType() == 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a new list, in the original order, of the tasks whose executor is not one of the
     * light executors checked by isLightActionExecutor. The input list is left unchanged, and null
     * or empty input gives an empty list.
     */
    public static List<SceneTask> excludeLightTasks(List<SceneTask> tasks) {
        List<SceneTask> res = new ArrayList<>();
        if (tasks != null && !tasks.isEmpty()) {
            for (int i = 0; i < tasks.size(); i++) {
                if (!isLightActionExecutor(tasks.get(i).getActionExecutor())) {
                    res.add(tasks.get(i));
                }
            }
        }
        return res;
    }

    /**
     * loops is a seven-character pattern. Four exact patterns map to fixed resource strings, and
     * the all-zero pattern maps to the one-time label. Any other pattern, such as "0101010", is
     * passed to StatusBarHelper.formatWeekdays.
     */
    public static String getRepeatText(String loops) {
        Context context = TuyaSdk.getApplication().getApplicationContext();
        if (TextUtils.equals(loops, "0111110")) {
            return context.getString(R.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            return context.getString(R.string.weekend);
        } else if (TextUtils.equals(loops, "1111111")) {
            return context.getString(R.string.everyday);
        } else if (TextUtils.equals(loops, "0000000")) {
            return context.getString(R.string.clock_timer_once);
        }
        // The fallback also receives null or malformed loops strings, because none of the exact
        // matches above accept them.
        return StatusBarHelper.formatWeekdays(context, loops);
    }

    /**
     * Looks up the schema extension by datapoint id in a map built by parseSchemaExtMap and tests
     * its inputStyle. A null map or a missing id gives false.
     */
    public static boolean isTemperatureSchema(Map<String, SchemaExt> schemaExtMap, String dpId) {
        if (schemaExtMap != null) {
            SchemaExt schemaExt = schemaExtMap.get(dpId);
            if (schemaExt != null && "temp".equals(schemaExt.getInputStyle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the temperature and bright checks, this one tests inputType, not inputStyle. It
     * matches only the exact value "countdown", so an entry with "countdown1" is not matched here.
     */
    public static boolean isCountdownSchema(Map<String, SchemaExt> schemaExtMap, String dpId) {
        if (schemaExtMap != null) {
            SchemaExt schemaExt = schemaExtMap.get(dpId);
            if (schemaExt != null && "countdown".equals(schemaExt.getInputType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests inputStyle against "bright", the same way isTemperatureSchema does.
     */
    public static boolean isBrightSchema(Map<String, SchemaExt> schemaExtMap, String dpId) {
        if (schemaExtMap != null) {
            SchemaExt schemaExt = schemaExtMap.get(dpId);
            if (schemaExt != null && "bright".equals(schemaExt.getInputStyle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only inputType "countdown1". isCountdownSchema covers the plain "countdown" value.
     */
    public static boolean isCountdown1Schema(Map<String, SchemaExt> schemaExtMap, String dpId){
        if (schemaExtMap != null) {
            SchemaExt schemaExt = schemaExtMap.get(dpId);
            if (schemaExt != null && "countdown1".equals(schemaExt.getInputType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a string from this application's manifest meta-data. Every exception is caught,
     * including the one thrown when the app has no meta-data bundle, and the method then returns
     * "". If the bundle exists but has no such key, Bundle.getString returns null.
     */
    public static String getMetaDataString(String metaDataName, Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Exactly three executors count as light actions: toggle, dpStep and ruleLightTrigger.
     * excludeLightTasks and the icon builder rely on this set.
     */
    public static boolean isLightActionExecutor(String actionExecutor){
        if (TextUtils.equals(actionExecutor, "toggle") || TextUtils.equals(actionExecutor, "dpStep") ||
                TextUtils.equals(actionExecutor, "ruleLightTrigger")){
            return true;
        }
        return false;
    }

    /**
     * Returns null when there is no device, when its schema extension JSON is empty, or when
     * parsing throws. Otherwise it returns a map keyed by String.valueOf(id), which is the key
     * type the is...Schema checks look up. If two entries share an id, the later one replaces the
     * earlier.
     */
    public static Map<String, SchemaExt> parseSchemaExtMap(DeviceBean deviceBean) {
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getSchemaExt())) {
            return null;
        }
        Map<String, SchemaExt> schemaExtMap = new HashMap<>();
        try {
            String schemeInfo = deviceBean.getSchemaExt();
            List<SchemaExt> schemaExtList = JSON.parseArray(schemeInfo, SchemaExt.class);
            if (schemaExtList != null) {
                for (SchemaExt item : schemaExtList) {
                    schemaExtMap.put(String.valueOf(item.getId()), item);
                }
            }
            return schemaExtMap;
        } catch (Exception e) {
            // unparsable schema ext yields no map
        }
        return null;
    }

    /**
     * Gets the family service from the registry by class name. If no such service is registered,
     * it returns 0.
     */
    public static long getCurrentFamilyId() {
        AbsFamilyService service = (AbsFamilyService) ServiceLocator3.getServiceRegistry().getService(AbsFamilyService.class.getName());
        if (service != null) {
            return service.getCurrentFamilyId();
        }
        return 0;
    }

    /**
     * For any loops value other than all zeros, the result is today's date as yyyyMMdd. For a
     * one-time condition it returns the date of the next run. With time "08:00", a call at 09:00
     * returns tomorrow's date (today's 08:00 plus 86400000 ms, which is 24 hours), while a call at
     * 07:00 formats the current time and so returns today. An unparsable time gives "".
     */
    public static String getNextTriggerDate(String loops, String time){
        String currDate = StatusBarHelper.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        if (TextUtils.equals(loops, "0000000")){
            //单次条件，需要计算下次触发日期
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
            try {
                Date date = dateFormat.parse(currDate + " " + time);
                long nextTime = System.currentTimeMillis();
                // The comparison is <=, so a time equal to now counts as already past and moves
                // the result to the next day.
                if (date.getTime() <= System.currentTimeMillis()){
                    nextTime = date.getTime() + 86400000;
                }
                currDate = new SimpleDateFormat("yyyyMMdd").format(nextTime);
            } catch (ParseException e) {
                e.printStackTrace();
                currDate = "";
            }
        }
        return currDate;
    }

    /**
     * Initializes the manager with empty lists before calling getInstance, and does this on every
     * call. Both callback methods are empty, so the caller never learns whether the run succeeded
     * or failed.
     */
    public static void runSceneOnline(String gwId, String sceneCode){
        ZigBeeLocalSceneManager.init(new ArrayList<>(), new ArrayList<>());
        ZigBeeLocalSceneManager.getInstance().executeSceneOnline(gwId, sceneCode, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Uses the same init sequence as runSceneOnline, but calls executeNewLocalScene. This is the
     * path executeDeviceTask takes when the device or its gateway is locally online. Results are
     * likewise discarded.
     */
    public static void runLocalScene(String gwId, String sceneCode){
        ZigBeeLocalSceneManager.init(new ArrayList<>(), new ArrayList<>());
        ZigBeeLocalSceneManager.getInstance().executeNewLocalScene(gwId, sceneCode, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Returns false only when the task's device is not in the light SDK cache. Otherwise it
     * returns true, even when no scene was started because no mesh id was found.
     */
    public static boolean executeDeviceTask(SceneTask task, String sceneCode){
        String deviceId = task.getEntityId();
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean == null) {
            return false;
        }
        boolean isConnected = false;
        String meshId = "";
        // SigMesh and Bluetooth devices run through their parent gateway, and connectivity is
        // taken from that gateway. If the gateway is not cached, the id is cleared so that nothing
        // runs. Other devices use their own mesh id, and isConnected stays false for them.
        if (deviceBean.isSigMesh() || deviceBean.isBluetooth()) {
            meshId = deviceBean.getParentId();
            DeviceBean gw = TuyaLightSdk.getDataInstance().getDeviceBean(meshId);
            if (gw != null) {
                isConnected = gw.getIsLocalOnline();
            } else {
                meshId = "";
            }
        } else {
            meshId = deviceBean.getMeshId();
        }
        if (!TextUtils.isEmpty(meshId)) {
            // A local run is chosen if either the gateway or the device itself reports local
            // online. Otherwise the scene is sent online through the same id.
            if (isConnected || deviceBean.getIsLocalOnline()) {
                runLocalScene(meshId, sceneCode);
            } else {
                runSceneOnline(meshId, sceneCode);
            }
        }
        return true;
    }

    /**
     * Reads three string ids from the task's extra properties: gid, gwId and sid. All three must
     * be non-empty, and gid must also not be the literal text "null". For example, gid "null" with
     * valid gwId and sid gives false.
     */
    public static boolean hasDeviceIds(SceneTask task){
        if (task != null) {
            Map<String, Object> param = task.getExtraProperty();
            if (param != null) {
                String gid = (String) param.get("gid");
                String gwId = (String) param.get("gwId");
                String sid = (String) param.get("sid");
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(gwId) && !TextUtils.isEmpty(sid)) {
                    return !TextUtils.equals("null", gid);
                }
            }
        }
        return false;
    }

    /**
     * The two datapoint codes that isLightSwitchDevice accepts as a light on/off switch. Both
     * fields are public, static and non-final, so changing them changes that check everywhere.
     */
    public static String ledSwitchCode = "led_switch";
    public static String switchLedCode = "switch_led";

    /**
     * Returns true only for products flagged as light-standard that have at least one schema entry
     * whose code equals switchLedCode or ledSwitchCode.
     */
    public static boolean isLightSwitchDevice(DeviceBean deviceBean) {
        if (deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().isLightStandard()) {
            Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
            Iterator<SchemaBean> schemaBeanIterator = schemaBeanMap.values().iterator();
            while (schemaBeanIterator.hasNext()) {
                SchemaBean schemaBean = schemaBeanIterator.next();
                if (TextUtils.equals(schemaBean.getCode(), switchLedCode) || TextUtils.equals(schemaBean.getCode(), ledSwitchCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns one hint string about where delay actions sit, or "". A single action that is a
     * delay gives the delay-only hint. A list whose last action is a delay gives the last-one
     * hint; this is checked before adjacency. Otherwise two delays next to each other give the
     * neighbour hint. An empty list gives "".
     */
    public static String getDelayActionHint(List<SceneTask> actions) {
        if (actions.size() == 1) {
            if (TextUtils.equals(actions.get(0).getActionExecutor(), "delay")) {
                //只有一个延时动作
                return ServiceLocator3.getApplication().getString(R.string.scene_action_delay_only);
            }
        } else if (actions.size() > 1) {
            if (TextUtils.equals(actions.get(actions.size() - 1).getActionExecutor(), "delay")) {
                //最后一个为延时动作
                return ServiceLocator3.getApplication().getString(R.string.scene_action_delay_lastone);
            }
            // hasNeighbour records whether the previous task was a delay, and any other executor
            // resets it. For example, [dpIssue, delay, delay, dpIssue] returns the neighbour hint
            // at the second delay, while [delay, dpIssue, delay, dpIssue] returns "".
            boolean hasNeighbour = false;
            for (SceneTask task : actions) {
                if (TextUtils.equals(task.getActionExecutor(), "delay")) {
                    if (hasNeighbour) {
                        return ServiceLocator3.getApplication().getString(R.string.scene_action_delay_neighbour);
                    }
                    hasNeighbour = true;
                } else {
                    hasNeighbour = false;
                }
            }
        }
        return "";
    }

    /**
     * 构建场景描述文本
     */
    public static String buildSceneDescription(Context context, SceneCondition if1, SceneTask then1) {
        StringBuilder shortDescription = new StringBuilder();

        // A condition with entity type 99 adds no condition text, so the description holds only
        // the task part.
        if (if1 != null && if1.getEntityType() != 99) {
            shortDescription.append("");
            //拼接我的家自动化条件文本
            shortDescription.append(buildConditionDescription(context, if1));
        }

        shortDescription.append(buildTaskDescription(context,then1));

        // The joined text is cut to its first 90 characters. With a 70-character condition and a
        // 40-character task, the last 20 characters of the task text are dropped.
        if (shortDescription.length() > 90) {
            return shortDescription.substring(0, 90);
        }
        return shortDescription.toString();
    }

    /**
     * 构建Task描述文本
     */
    public static String buildTaskDescription(Context context, SceneTask task) {
        StringBuilder then1String = new StringBuilder();
        // Datapoint-issue actions get the quoted entity name followed by their function list.
        // Every other executor gets a type label from the branch below. An executor not listed
        // there gives an empty string.
        if (SceneTaskHelper.getInstance().isDpIssueAction(task.getActionExecutor())) {
            //补充设备执行动作下发的功能列表
            then1String.append("\"");
            then1String.append(task.getEntityName());
            then1String.append("\"");
            if (task.getActionDisplayNew() != null) {
                Map<String, List<String>> actionDisplayNew = task.getActionDisplayNew();
                Set<String> codeSet = actionDisplayNew.keySet();
                // Each entry is used only when its list has at least two values: first the label,
                // then ":" and the value if the value is non-empty. The order of the codes follows
                // the map's key iteration order.
                for (String key : codeSet) {
                    List<String> values = actionDisplayNew.get(key);
                    if (values != null && values.size() > 1) {
                        then1String.append(values.get(0));
                        if (!TextUtils.isEmpty(values.get(1))) {
                            then1String.append(":");
                            then1String.append(values.get(1));
                        }
                        // "..." is added after every used entry whenever the scene cached in
                        // SceneCacheManager has more than one action. The result therefore depends
                        // on that shared state, not just on this task.
                        if (SceneCacheManager.getInstance().getCurrentScene().getActions() != null && SceneCacheManager.getInstance().getCurrentScene().getActions().size() > 1) {
                            then1String.append("...");
                        }
                    }
                }
            }
        }
        else {
            //添加任务类型字符描述
            if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                then1String.append(context.getString(R.string.scene_execute_manual));
                then1String.append("\"");
                then1String.append(task.getEntityName());
                then1String.append("\"");
            } else if (TextUtils.equals(task.getActionExecutor(), "ruleLightTrigger")) {
                then1String.append(context.getString(R.string.ty_light_scene_type));
                then1String.append("\"");
                then1String.append(task.getEntityName());
                then1String.append("\"");
            } else if (TextUtils.equals(task.getActionExecutor(), "ruleDisable")) {
                then1String.append(context.getString(R.string.scene_disable_automation));
                then1String.append("\"");
                then1String.append(task.getEntityName());
                then1String.append("\"");
            } else if (TextUtils.equals(task.getActionExecutor(), "ruleEnable")) {
                then1String.append(context.getString(R.string.scene_enable_automation));
                then1String.append("\"");
                then1String.append(task.getEntityName());
                then1String.append("\"");
            } else if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")) {
                then1String.append(context.getString(R.string.scene_send_notice));
                then1String.append("→");
                then1String.append(context.getString(R.string.scene_push_message_phone));

            } else if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                then1String.append(context.getString(R.string.scene_send_notice));
                then1String.append("→");
                then1String.append(context.getString(R.string.scene_phone_notice));

            } else if (TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                then1String.append(context.getString(R.string.scene_send_notice));
                then1String.append("→");
                then1String.append(context.getString(R.string.scene_note_notice));
            } else if (TextUtils.equals(task.getActionExecutor(), "delay")) {
                // A delay with no executor properties adds nothing at all, not even the delay
                // label.
                Map<String, Object> property = task.getExecutorProperty();
                if (property != null) {
                    String minutes = (String) property.get("minutes");
                    String seconds = (String)property.get("seconds");
                    int[] timeArr = new int[2];
                    // timeArr is filled by TimeUtil.parseMinutesInto from the minutes string. Slot
                    // 0 is then shown with the hour unit and slot 1 with the minute unit, and a
                    // part equal to zero is left out.
                    TimeUtil.parseMinutesInto(minutes, timeArr);
                    then1String.append(context.getString(R.string.scene_delay));
                    if (timeArr[0] != 0) {
                        then1String.append(timeArr[0]);
                        then1String.append(context.getString(R.string.scene_time_unit_hour));
                    }
                    if (timeArr[1] != 0) {
                        then1String.append(timeArr[1]);
                        then1String.append(context.getString(R.string.scene_time_unit_minute));
                    }
                    // Seconds are added as the raw string, unless the value is empty or exactly
                    // "0". With seconds "30" and both time slots zero, the text is the delay
                    // label, then "30", the second unit and "...".
                    if (!TextUtils.isEmpty(seconds)  && !TextUtils.equals(seconds, "0")) {
                        then1String.append(seconds);
                        then1String.append(context.getString(R.string.scene_time_unit_second));
                    }
                    then1String.append("...");
                }
            }
        }
        return then1String.toString();
    }

    /**
     * 构建Condition描述文本
     */
    public static String buildConditionDescription(Context context, SceneCondition condition) {
        // Every result starts with the localized "if" word and a space and ends with ",". An
        // entity type that no case handles still yields that prefix and comma.
        StringBuilder if1String = new StringBuilder();
        if1String.append(context.getString(R.string.scene_if));  //添加 "当"
        if1String.append(" ");
        switch (condition.getEntityType()) {
            // Types 1, 13 and 7 (below) all give a quoted entity name followed by the
            // server-provided expression text. Type 3 leaves the name unquoted and puts a space
            // before the expression.
            case 1:  //设备条件
            case 13:
                if1String.append("\"");
                if1String.append(condition.getEntityName());
                if1String.append("\"");
                if1String.append(condition.getExprDisplay());
                break;
            case 3:
                if1String.append(condition.getEntityName());
                if1String.append(" ");
                if1String.append(condition.getExprDisplay());
                break;
            case 6://定时条件
                String time = "";
                String loop = "";
                String repeatText = "";
                // Expects the first expression entry to be a map with "loops", "time" and, for
                // one-time conditions, "date". If the expression list is missing or empty, the
                // stored expression display text is used instead.
                List<Object> actionDisplay = condition.getExpr();
                if (actionDisplay != null && actionDisplay.size() > 0) {
                    Map<String, Object> timeMap = (Map) actionDisplay.get(0);
                    loop = (String) timeMap.get("loops");
                    time = (String) timeMap.get("time");
                    //定时
                    if (!TextUtils.isEmpty(time) && !StatusBarHelper.is24HourFormat(context)) {
                        String[] times2 = time.split(":");
                        try{
                            Integer hour = Integer.valueOf(times2[0]);
                            Integer min = Integer.valueOf(times2[1]);
                            if (hour >= 12) {
                                if (hour != 12) {
                                    hour = hour - 12;
                                }
                                time = context.getString(R.string.timer_pm) + " " +
                                        hour + ":" +
                                        StatusBarHelper.formatTwoDigits(min);
                            } else {
                                if(hour.equals(0))
                                    hour = 12;
                                time = context.getString(R.string.timer_am) + " " +
                                        hour + ":" +
                                        StatusBarHelper.formatTwoDigits(min);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(!TextUtils.isEmpty(loop)) {
                        repeatText = LightSceneHelper.getRepeatText(loop);
                    }
                    // For a one-time condition with a stored date, the repeat text is replaced by
                    // the formatted date. Chinese locales use a pattern taken from resources, and
                    // others use "MM/dd". A bad date leaves the one-time label in place.
                    if (!TextUtils.isEmpty(repeatText) && TextUtils.equals(loop, "0000000")) {
                        try {
                            String date = (String) timeMap.get("date");
                            if (!TextUtils.isEmpty(date)) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                                Date date1 = format.parse(date);
                                if (StatusBarHelper.isChineseLocale()) {
                                    format = new SimpleDateFormat(context.getString(R.string.scene_month_day));
                                }
                                else {
                                    format = new SimpleDateFormat("MM/dd");
                                }
                                repeatText = format.format(date1);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if1String.append(context.getString(R.string.timer));
                    if1String.append(":");
                    if1String.append(time);
                    if1String.append(" ");
                    if1String.append(repeatText);
                }
                else{
                    if1String.append(context.getString(R.string.timer));
                    if1String.append(":");
                    if1String.append(condition.getExprDisplay());
                }
                break;
            case 10: //地理围栏条件
                String direction = "";
                String places = "";
                List<Object> exprList = condition.getExpr();
                if (exprList != null && exprList.size() > 0) {
                    // The first expression entry is read as a list of strings, and its third
                    // element decides the direction. "enter" selects the arrive text, any other
                    // value selects the leave text, and a list shorter than three leaves the
                    // direction empty.
                    List<String> stingList = (List<String>) exprList.get(0);
                    if (stingList != null && stingList.size() > 2) {
                        if(TextUtils.equals(stingList.get(2),"enter")) {
                            direction = context.getString(R.string.ty_geofence_arrive_desc);
                        }
                        else {
                            direction = context.getString(R.string.ty_geofence_leave_desc);
                        }
                    }
                }
                // The place name comes only from the extra info's geotitle. If it is missing, the
                // text ends with the direction followed by a space.
                ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                if(extraInfoBean != null && !TextUtils.isEmpty(extraInfoBean.getGeotitle())) {
                    places = extraInfoBean.getGeotitle();
                }
                else {
                    places = "";
                }
                if1String.append(direction);
                if1String.append(" ");
                if1String.append(places);
                break;
            case 16: //日升日落条件
                if1String.append(condition.getEntityName());
                if1String.append(" ");
                if1String.append(context.getString(R.string.scene_sunsetrise));
                if1String.append(":");
                // The readable text for the expression comes from SceneConditionManager, not from
                // the stored expression display text that other cases use.
                if1String.append(SceneConditionManager.getInstance().getConditionText(context, condition.getExpr()));
                break;
            case 9: //人脸识别
                if1String.append(context.getString(R.string.scene_recognize_face));
                if1String.append(":");
                if1String.append(condition.getEntityName());
                break;
            case 11: //家庭成员回家
                if1String.append(context.getString(R.string.scene_family_member_go_home));
                if1String.append(":");
                // The member list string from the extra info is appended as stored. When it is
                // missing, the text ends right after the ":".
                ConditionExtraInfoBean extra = condition.getExtraInfo();
                if(extra != null) {
                    String memlist = extra.getMembers();
                    if (!TextUtils.isEmpty(memlist)) {
                        if1String.append(memlist);
                    }
                }
                break;
            case 7:
                if1String.append("\"");
                if1String.append(condition.getEntityName());
                if1String.append("\"");
                if1String.append(condition.getExprDisplay());
                break;
        }
        if1String.append(",");
        return if1String.toString();
    }

    /**
     * Icon priority for a condition: the cached device's icon, then the condition's product
     * picture, then its deleted-device icon, then its default icon. Whenever a device is cached,
     * its icon is used even if that icon is empty.
     */
    public static String getConditionIconUrl(SceneCondition condition, DeviceBean deviceBean){
        String url = "";
        if (deviceBean != null) {
            url = deviceBean.getIconUrl();
        } else {
            if(!TextUtils.isEmpty(condition.getProductPic())) {
                url = condition.getProductPic();
            }
            else if(!TextUtils.isEmpty(condition.getDeleteDevIcon())) {
                url = condition.getDeleteDevIcon();
            }
            else {
                url = condition.getDefaultIconUrl();
            }
        }
        return url;
    }

    /**
     * Uses the same priority as getConditionIconUrl but reads the task's fields.
     */
    public static String getTaskIconUrl(SceneTask task, DeviceBean deviceBean){
        String url = "";
        if (deviceBean != null) {
            url = deviceBean.getIconUrl();
        } else {
            if(!TextUtils.isEmpty(task.getProductPic())) {
                url = task.getProductPic();
            }
            else if(!TextUtils.isEmpty(task.getDeleteDevIcon())) {
                url = task.getDeleteDevIcon();
            }
            else {
                url = task.getDefaultIconUrl();
            }
        }
        return url;
    }

    /**
     * Icon priority for a group task: the group's own icon, then the icon of its first device, and
     * when the group is not cached, the task's deleted-device icon. Whichever is used, an empty
     * result then falls back to the task's default icon.
     */
    public static String getGroupTaskIconUrl(SceneTask task, GroupBean groupBean){
        String url = "";
        if (groupBean != null) {
            if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                url = groupBean.getIconUrl();
            }
            else {
                List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    DeviceBean deviceBean = deviceBeans.get(0);
                    if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                        url = deviceBean.getIconUrl();
                    }
                }
            }
        } else {
            url = task.getDeleteDevIcon();
        }
        if (TextUtils.isEmpty(url)) {
            url = task.getDefaultIconUrl();
        }
        return url;
    }

    /**
     * Produces up to four icons in the order conditions, an arrow, then actions. Condition i takes
     * index i, the arrow takes index conditions.size(), and action j takes index conditions.size()
     * + 1 + j. With no conditions, the arrow is at index 0 and actions start at index 1.
     */
    public static List<SceneIcon> buildSceneIcons(SmartSceneBean sceneBean) {
        List<SceneCondition> conditions = sceneBean.getConditions();
        List<SceneTask> tasks = sceneBean.getActions();
        // 计算实际需要展示的icon数量
        int totalIcon = 1;
        if (conditions != null) {
            totalIcon += conditions.size();
        }
        if (tasks != null) {
            totalIcon += tasks.size();
        }
        // The extra 1 counted above is the arrow slot. For example, 2 conditions and 3 actions
        // give 6, which is capped to 4: two conditions, the arrow, and the first action.
        if (totalIcon > 4) {
            totalIcon = 4;
        }
        List<SceneIcon> sceneIcons = new ArrayList<>();
        for (int index = 0; index < totalIcon; index++) {
            if (conditions != null && !conditions.isEmpty() && index < conditions.size()) {
                SceneCondition condition = conditions.get(index);
                // A null condition ends the whole loop, so no later condition, arrow or action
                // icon is added.
                if (condition == null) {
                    break;
                }
                SceneIcon sceneIcon = new SceneIcon();
                String iconUrl = "";
                int localResId = R.drawable.scene_control_device;
                // Device-backed condition types look up the cached device for the icon, with the
                // fallbacks in getConditionIconUrl. Types 6 and 10 use the default URL with a
                // fixed local drawable. Every other type tries its own icon, then the product
                // picture, then the default.
                if (condition.getEntityType() == 1 || condition.getEntityType() == 11 || condition.getEntityType() == 9 || condition.getEntityType() == 13 || condition.getEntityType() == 7) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                    iconUrl = getConditionIconUrl(condition, deviceBean);
                } else if (condition.getEntityType() == 6) {
                    iconUrl = condition.getDefaultIconUrl();
                    localResId = R.drawable.scene_timer;
                } else if (condition.getEntityType() == 10) {
                    iconUrl = condition.getDefaultIconUrl();
                    localResId = R.drawable.scene_geofence_location;
                } else {
                    if (!TextUtils.isEmpty(condition.getIconUrl())) {
                        iconUrl = condition.getIconUrl();
                    } else if (!TextUtils.isEmpty(condition.getProductPic())) {
                        iconUrl = condition.getProductPic();
                    } else {
                        iconUrl = condition.getDefaultIconUrl();
                    }
                }
                sceneIcon.setType("condition");
                sceneIcon.setUrl(iconUrl);
                sceneIcon.setLocalResId(localResId);
                sceneIcon.setDefaultIconName("scene_control_device");
                // Each icon also carries the device-deleted flag and a drawable name for the
                // removed state, so that the view can mark conditions whose device is gone.
                sceneIcon.setIsRemoved(condition.isDevDelMark());
                sceneIcon.setRemoveIconName("scene_device_remove_status_icon");
                sceneIcons.add(sceneIcon);
            } else if ((conditions == null || conditions.isEmpty()) &&
                    index == 0) { // only actions
                sceneIcons.add(new SceneIcon("arrow",
                        sceneBean.getArrowIconUrl(),
                        false, "", "", 0));
            } else if (conditions != null &&
                    (!conditions.isEmpty() && index == conditions.size())) { // arrow
                sceneIcons.add(new SceneIcon("arrow",
                        sceneBean.getArrowIconUrl(),
                        false, "", "", 0));
            } else {
                if (tasks != null && !tasks.isEmpty()) {
                    // Maps the loop index back to a task position by removing the condition count
                    // and the arrow slot. With 1 condition, index 2 becomes task 0.
                    SceneTask task = tasks.get(index - ((conditions == null || conditions.isEmpty()) ? 0 : conditions.size()) - 1); // another index
                    SceneIcon sceneIcon = new SceneIcon();
                    String iconUrl = "";
                    int localResId = R.drawable.scene_control_device;
                    if (TextUtils.equals("dpIssue", task.getActionExecutor()) ||
                            TextUtils.equals("toggle", task.getActionExecutor()) ||
                            TextUtils.equals("dpStep", task.getActionExecutor()) ||
                            TextUtils.equals("irIssue", task.getActionExecutor()) ||
                            TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor()) ||
                            TextUtils.equals("irIssueVii", task.getActionExecutor())) {
                        DeviceBean deviceBean = null;
                        if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                            // A group task's entity id is parsed as a long group id. Other
                            // device-control executors look up a single device and use
                            // getTaskIconUrl.
                            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                            iconUrl = getGroupTaskIconUrl(task, groupBean);
                        }
                        else {
                            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                            iconUrl = getTaskIconUrl(task, deviceBean);
                        }
                    } else if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
                        iconUrl = task.getDefaultIconUrl();
                        if (TextUtils.equals("ruleTrigger", task.getActionExecutor())) {
                            localResId = R.drawable.scene_manual;
                        } else {
                            localResId = R.drawable.scene_smart;
                        }
                    } else if (TextUtils.equals("appPushTrigger", task.getActionExecutor())) {
                        iconUrl = task.getDefaultIconUrl();
                        localResId = R.drawable.scene_action_message;
                    }
                    else if(TextUtils.equals("mobileVoiceSend", task.getActionExecutor())){
                        iconUrl = task.getDefaultIconUrl();
                        localResId = R.drawable.scene_action_phone;
                    }
                    else if(TextUtils.equals("smsSend", task.getActionExecutor())){
                        iconUrl = task.getDefaultIconUrl();
                        localResId = R.drawable.scene_action_sms;
                    }
                    else if(TextUtils.equals("delay", task.getActionExecutor())){
                        iconUrl = task.getDefaultIconUrl();
                        localResId = R.drawable.scene_delay;
                    }
                    else {
                        iconUrl = task.getDefaultIconUrl();
                        localResId = R.drawable.scene_control_device;
                    }
                    sceneIcon.setType("action");
                    sceneIcon.setUrl(iconUrl);
                    sceneIcon.setLocalResId(localResId);
                    sceneIcon.setDefaultIconName("scene_control_device");
                    sceneIcon.setIsRemoved(task.isDevDelMark());
                    sceneIcon.setRemoveIconName("scene_device_remove_status_icon");
                    sceneIcons.add(sceneIcon);
                }
            }
        }
        return sceneIcons;
    }

}
