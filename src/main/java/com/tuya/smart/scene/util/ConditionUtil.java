/*
 * Decides whether a scene condition may join a condition list. Entity types 10, 16 and 6, plus
 * type 3 with sub-id "sunsetrise", count as special, and at most one special condition is allowed
 * per list. canAddCondition applies that rule, matchesEntity runs it on a throwaway condition
 * built from a type and sub-id, and hasMultipleSpecialConditions detects a list that already
 * breaks it.
 */
package com.tuya.smart.scene.util;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.ArrayList;
import java.util.List;

public class ConditionUtil {


    /**
     * Returns canAddCondition's answer for the built condition, so true means the type and sub-id
     * may still be added to dataList.
     */
    public static boolean matchesEntity(List<SceneCondition> dataList, int entityType, String entitySubIds) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(entityType);
        condition.setEntitySubIds(entitySubIds);

        return canAddCondition(dataList, condition);
    }

    /*
    * 日出日落，时间和天气：时间、天气、日出日落为互斥条件，可选其一，不可多选
     */
    public static boolean canAddCondition(List<SceneCondition> dataList, SceneCondition condition) {

        //非日出日落，时间和天气情况，可以添加
        if (!isSpecialCondition(condition)) {
            return true;
        }
        //当前条件列表为空的情况下，可以添加
        if (dataList == null || dataList.isEmpty()) {
            return true;
        }

        for (int i = 0; i < dataList.size(); i++) {
            //列表中存在日出日落，时间和天气的情况下，且新添加的条件不包括在里面
            if (isSpecialCondition(dataList.get(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasMultipleSpecialConditions(List<SceneCondition> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (isSpecialCondition(dataList.get(i))) {
                count++;
            }

            // Stops at the second special entry; e.g. entity types [10, 5, 6] give count 1 at
            // index 0 and return true at index 2.
            if (count > 1) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSpecialCondition(SceneCondition condition) {
        // The set of special types is rebuilt on every call as an anonymous ArrayList subclass.
        List<Integer> list = new ArrayList<Integer>() {
            {
                add(10);
                add(16);
                add(6);
            }
        };

        if (list.contains(condition.getEntityType())) {
            return true;
        } else if (condition.getEntityType() == 3) {
            // Type 3 qualifies only on an exact sub-id match; TextUtils.equals yields false for a
            // null sub-id here.
            return TextUtils.equals(condition.getEntitySubIds(), "sunsetrise");
        }

        return false;
    }
}
