/*
 * Edits the trigger conditions of the scene currently held by SceneCacheManager, changing its
 * condition list in place, so anyone holding that SmartSceneBean sees the change. Each edit method
 * first checks that the given sceneId equals the cached scene's id and does nothing otherwise. The
 * adding methods create the list when it is null. Besides editing, it answers entity-type queries
 * on conditions and renders sunrise and sunset offset rules as localized text.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 管理智能场景编辑时的触发条件 SceneCondition
 */
public class SceneConditionManager {

    /**
     * Read only by isSupportedEntityType; it is a linear membership check, so order does not
     * matter.
     */
    public static final int[] SUPPORTED_ENTITY_TYPES = {7, 1, 9, 11, 13};

    /**
     * The holder's static field is created when the holder class is first initialised, on the
     * first getInstance call; class initialisation in the JVM makes that single creation
     * thread-safe.
     */
    public static class SingletonHolder {
        public static final SceneConditionManager INSTANCE = new SceneConditionManager();

        public static SceneConditionManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * single instance
     *
     * @return SceneConditionManager
     */
    public static SceneConditionManager getInstance() {
        return SceneConditionManager.SingletonHolder.getInstance();
    }

    public void removeConditionsByEntityId(String sceneId, String entityId) {
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        if (sceneBean == null || !TextUtils.equals(sceneId, sceneBean.getId())) {
            return;
        }
        List<SceneCondition> sceneConditions = sceneBean.getConditions();
        List<SceneCondition> removeList = new ArrayList<>();
        // Only conditions of entity type 9 whose entity id equals the given one go. They are
        // collected first and removed after the loop, because removing while iterating the same
        // list would throw.
        if (null != sceneConditions && !sceneConditions.isEmpty()) {
            for (SceneCondition condition : sceneConditions) {
                if (condition.getEntityType() == 9) {
                    if (TextUtils.equals(condition.getEntityId(), entityId)) {
                        removeList.add(condition);
                    }
                }
            }

            sceneConditions.removeAll(removeList);
        }
    }

    public void replaceConditions(String sceneId, List<SceneCondition> newConditions,int type) {
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        if (sceneBean == null || !TextUtils.equals(sceneId, sceneBean.getId())) {

            return;
        }
        List<SceneCondition> targetRemoveList = new ArrayList<>();
        List<SceneCondition> sceneConditions = sceneBean.getConditions();
        if (sceneConditions != null) {
            int conditionCount = sceneConditions.size();
            for (int i = 0; i < conditionCount; i++) {
                SceneCondition condition = sceneConditions.get(i);
                // With an empty new list nothing matches and nothing is added, so the call changes
                // nothing.
                if (newConditions.isEmpty()) {
                    continue;
                }
                SceneCondition newCondition = newConditions.get(0);
                // Removal happens only when type is 9, matching against the entity id of the first
                // new condition. For example, type 9 with a new condition for entity A drops every
                // existing type-9 condition for A, then appends all the new ones; other types just
                // append.
                if (type==9&& condition.getEntityType() == 9 && condition.getEntityId().equals(newCondition.getEntityId())) {
                    targetRemoveList.add(condition);
                }
            }

            sceneConditions.removeAll(targetRemoveList);
            sceneConditions.addAll(newConditions);
        } else {
            // Copies the caller's list, so later edits to the scene leave it unchanged.
            sceneBean.setConditions(new ArrayList<>(newConditions));

        }
    }

    public void setConditionAt(String sceneId, SceneCondition condition, int index) {
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        if (sceneBean == null || !TextUtils.equals(sceneBean.getId(), sceneId)) {
            return;
        }
        List<SceneCondition> sceneConditions = sceneBean.getConditions();
        // An index at or beyond size is ignored; otherwise the condition at that position is
        // swapped out in place, keeping list order.
        if (sceneConditions != null && sceneConditions.size() > index) {
            SceneCondition oldCondition = sceneBean.getConditions().remove(index);
            sceneBean.getConditions().add(index, condition);
        }
    }

    /**
     * @param sceneId 场景 Id
     * @param condition 场景的触发条件
     */
    public void addCondition(String sceneId, SceneCondition condition) {
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        if (sceneBean == null || !TextUtils.equals(sceneBean.getId(), sceneId)) {

            return;
        }
        List<SceneCondition> sceneConditions = sceneBean.getConditions();
        if (null != sceneConditions) {
            //相同 entityId 的类型 11 条件只保留一个
            if (condition.getEntityType() == 11) {
                SceneCondition deviceCondition = null;
                for (SceneCondition itemCondition : sceneConditions) {
                    if (itemCondition.getEntityType() != 11) {
                        continue;
                    }
                    String deviceId = itemCondition.getEntityId();
                    if (deviceId.equals(condition.getEntityId())) {
                        deviceCondition = itemCondition;
                        break;
                    }
                }
                if (null != deviceCondition) {
                    sceneConditions.remove(deviceCondition);
                }
            }

            // Type 10 is replaced whatever its entity id: the first existing type-10 condition is
            // removed before the append.
            if (condition.getEntityType() == 10) {
                SceneCondition sunTimeCondition = null;
                for (SceneCondition sceneCondition : sceneConditions) {
                    if (sceneCondition.getEntityType() == 10) {
                        sunTimeCondition = sceneCondition;
                        break;
                    }
                }

                if (null != sunTimeCondition) {
                    sceneConditions.remove(sunTimeCondition);
                }
            }

            // New and replacing conditions always go to the end of the list.
            sceneConditions.add(condition);
        } else {
            List<SceneCondition> list = new ArrayList<>();
            list.add(condition);
            sceneBean.setConditions(list);

        }

    }

    /**
     * @param sceneId 场景 Id
     * @param index 索引值
     */
    public void removeConditionAt(String sceneId, int index) {
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        if (sceneBean == null || !TextUtils.equals(sceneId, sceneBean.getId())) {
            return;
        }

        List<SceneCondition> sceneConditions = sceneBean.getConditions();
        // Ignores an index at or past the end, and -1.
        if (sceneConditions != null && !(index >= sceneConditions.size())
                && index != -1) {
            sceneConditions.remove(index);


        }
    }

    public boolean isSupportedEntityType(int entityType) {
        for (int supportType : SUPPORTED_ENTITY_TYPES) {
            if (supportType == entityType) {
                return true;
            }
        }
        return false;
    }

    public boolean isConditionsEmpty(List<SceneCondition> conditions) {
        // Null and zero-length lists count as empty, and so does a list holding exactly one
        // condition of entity type 99.
        return null == conditions || conditions.isEmpty()
                || conditions.size() == 1 && conditions.get(0).getEntityType() == 99;
    }

    @SuppressWarnings("unchecked")
    public String getConditionText(Context context, List<Object> rules) {
        if (rules != null && !rules.isEmpty()) {
            try {
                // Only the first rule is read: its "type" entry names the key that holds an
                // integer offset, e.g. {type=sunset, sunset=-90}. Any failed cast, missing key or
                // null unboxing is caught and yields "".
                Map<String, Object> stringObjectMap = (Map<String, Object>) rules.get(0);
                String sunType = (String) stringObjectMap.get("type");
                int timeValue = (Integer) stringObjectMap.get(sunType);
                return getSunTimeText(context, sunType, timeValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            return "";
        }
    }

    public String getSunTimeText(Context context, String type, int timeValue) {
        if (TextUtils.equals(type, "sunrise")) {
            // The offset is treated as minutes: positive means after, negative before. From 60 up
            // the hours string is used with integer division, so 90 gives "1" and -150 gives "2".
            // Zero, or a type other than sunrise or sunset, matches no branch and returns "".
            if (timeValue > 0 && timeValue < 60) {
                return formatValue(context.getString(R.string.scene_sunrise_after_minutes), String.valueOf(timeValue));
            } else if (timeValue >= 60) {
                return formatValue(context.getString(R.string.scene_sunrise_after_hours), String.valueOf(timeValue / 60));
            } else if (timeValue < 0 && timeValue > -60) {
                return formatValue(context.getString(R.string.scene_sunrise_before_minutes),String.valueOf(-timeValue));
            } else if (timeValue <= -60) {
                return formatValue(context.getString(R.string.scene_sunrise_before_hours), String.valueOf(-timeValue/60));
            }
        } else if (TextUtils.equals(type, "sunset")) {
            if (timeValue > 0 && timeValue < 60) {
                return formatValue(context.getString(R.string.scene_sunset_after_minutes), String.valueOf(timeValue));
            } else if (timeValue >= 60) {
                return formatValue(context.getString(R.string.scene_sunset_after_hours), String.valueOf(timeValue / 60));
            } else if (timeValue < 0 && timeValue > -60) {
                return formatValue(context.getString(R.string.scene_sunset_before_minutes),String.valueOf(-timeValue));
            } else if (timeValue <= -60) {
                return formatValue(context.getString(R.string.scene_sunset_before_hours), String.valueOf(-timeValue/60));
            }
        }
        return "";
    }

    public final String formatValue(String content, String value) {
        // Every %ld is replaced when any is present; otherwise every %d is replaced.
        if (content.contains("%ld")) {
            return content.replace("%ld", value);
        } else {
            return content.replace("%d", value);
        }
    }

}
