/*
 * Keeps the preconditions of the scene that SceneCacheManager reports as current, through a lazily
 * built singleton. Both writers act only when that scene's id equals the given id, and they
 * replace its whole list with one entry.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SceneConditionHelper {
    public static SceneConditionHelper getInstance() {
        return SceneConditionHelper.InstanceHolder.getInstance();
    }

    public void setPreCondition(String devId, PreCondition condition) {
        SmartSceneBean bean = SceneCacheManager.getInstance().getCurrentScene();
        // TextUtils.equals counts two nulls as equal, so null ids also match.
        if (bean != null && TextUtils.equals(bean.getId(), devId)) {
            List<PreCondition> preConditions = new ArrayList<>();
            preConditions.add(condition);
            bean.setPreConditions(preConditions);
        }
    }

    /**
     * Despite its name this also writes: it discards any existing preconditions, stores a fresh
     * default and returns that same list. A null result means there is no current scene or the id
     * does not match.
     */
    public List<PreCondition> getPreConditions(String devId) {
        SmartSceneBean bean = SceneCacheManager.getInstance().getCurrentScene();
        if (bean != null && TextUtils.equals(bean.getId(), devId)) {
            PreCondition condition = createDefaultCondition();
            List<PreCondition> preConditions = new ArrayList<>();
            preConditions.add(condition);
            bean.setPreConditions(preConditions);
            return preConditions;
        }
        return null;
    }

    public PreCondition createDefaultCondition() {
        PreCondition preCondition = new PreCondition();
        PreConditionExpr expr = new PreConditionExpr();
        expr.setCityName("");
        expr.setCityId("");
        expr.setStart("00:00");
        expr.setEnd("23:59");
        expr.setLoops("1111111");
        expr.setTimeInterval("allDay");
        preCondition.setCondType("timeCheck");
        // Read at each call, so it follows the current system default zone.
        expr.setTimeZoneId(TimeZone.getDefault().getID());
        preCondition.setExpr(expr);
        return preCondition;
    }

    /**
     * INSTANCE is built on first initialization of this holder, which the JVM does once and
     * thread-safely.
     */
    public static class InstanceHolder {
        public static final SceneConditionHelper INSTANCE = new SceneConditionHelper();

        public static SceneConditionHelper getInstance() {
            return SceneConditionHelper.InstanceHolder.INSTANCE;
        }
    }
}
