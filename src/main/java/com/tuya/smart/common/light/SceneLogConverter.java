// Turns the home's scene log responses into the beans of the scene log screens.
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Each convert method returns a new list and never null: null input gives an empty list, and null
 * elements are skipped, so the result can be shorter than the input.
 */
public final class SceneLogConverter {

    private SceneLogConverter() {
    }

    /** One SceneLog per run: event id, time, the rule name as message, result code and result text. */
    public static List<SceneLog> convertLogs(SceneLogResBean res) {
        List<SceneLog> logs = new ArrayList<>();
        // A null response and a response without data are treated alike, so callers get an empty
        // list and need no null check.
        if (res == null || res.getDatas() == null) {
            return logs;
        }
        for (SceneLogResBean.SceneLog item : res.getDatas()) {
            if (item == null) {
                continue;
            }
            SceneLog log = new SceneLog();
            log.setEventId(item.getEventId());
            log.setExecTime(item.getExecTime());
            // The run's rule name fills the exec message; no other field of the item is used for
            // it.
            log.setExecMessage(item.getRuleName());
            // The result code arrives as text. parseInt turns " 2 " into 2, and null or "ok" into
            // 0.
            log.setExecResult(parseInt(item.getExecResult()));
            log.setExecResultMsg(item.getExecResultMsg());
            logs.add(log);
        }
        return logs;
    }

    /** One SceneLogDetail per action of a run; its message is the first detail's message. */
    public static List<SceneLogDetail> convertDetails(List<SceneLogDetailBean> beans) {
        List<SceneLogDetail> details = new ArrayList<>();
        if (beans == null) {
            return details;
        }
        for (SceneLogDetailBean bean : beans) {
            if (bean == null) {
                continue;
            }
            SceneLogDetail detail = new SceneLogDetail();
            detail.setActionId(bean.getActionId());
            detail.setActionEntityName(bean.getActionEntityName());
            detail.setStatus(parseInt(bean.getExecStatus()));
            // Only the first entry of the detail list is read. A null or empty list, or a null
            // first entry, leaves the message unset.
            if (bean.getDetail() != null && !bean.getDetail().isEmpty() && bean.getDetail().get(0) != null) {
                detail.setMsg(bean.getDetail().get(0).getMsg());
            }
            details.add(detail);
        }
        return details;
    }

    /** One ExecExceptionDetail per failed device line: status, message, name and id. */
    public static List<ExecExceptionDetail> convertExceptions(List<SceneLogDetailBean.Detail> items) {
        List<ExecExceptionDetail> details = new ArrayList<>();
        if (items == null) {
            return details;
        }
        for (SceneLogDetailBean.Detail item : items) {
            if (item == null) {
                continue;
            }
            ExecExceptionDetail detail = new ExecExceptionDetail();
            detail.setStatus(item.getStatus());
            detail.setMsg(item.getMsg());
            detail.setName(item.getDetailName());
            detail.setId(item.getDetailId());
            details.add(detail);
        }
        return details;
    }

    /**
     * The value is trimmed first, so spaces around it are allowed. A NumberFormatException from
     * empty text, letters or a value beyond int range gives 0, so one bad field does not stop the
     * conversion of the rest of the list.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
