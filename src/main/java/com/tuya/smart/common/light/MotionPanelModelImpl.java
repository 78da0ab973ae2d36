// Model of a camera's message list (view of MotionMessagePresenter): the messages of a day (of one kind, or all),
// the days of a month that have messages, the kinds of message, selection and deletion. Results go to the
// presenter's handler: 2081 messages, 2083/2084 selection changed, 2085 deleted, 8000/8001 days, 8100 kinds.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MotionPanelModelImpl extends BaseModel implements IMoreMotionPanelModel {

    private final Business business = new Business();
    private final DeviceApi deviceApi = new DeviceApi();
    /**
     * Holds the messages of the last successful query, replaced whole each time and trimmed by
     * deleteSelected. getMessageList hands out this same list.
     */
    private final List<CameraMessageBean> messages = new ArrayList<>();
    /**
     * Holds the ids of selected messages. As a set it never holds an id twice under toggling or
     * selectAll, and being linked it keeps insertion order, which deleteSelected uses to build the
     * delete request.
     */
    private final Set<String> selectedIds = new LinkedHashSet<>();
    /**
     * Maps each month key built by queryDay to the days that have messages. Each month fills only
     * its own entry, so earlier months stay cached.
     */
    private final Map<String, List<String>> dayMessageMap = new HashMap<>();
    /**
     * Replaced by the cloud's list on success and left alone on failure, so it holds the last good
     * result, or an empty list before any.
     */
    private List<CameraMessageClassifyBean> classifyList = new ArrayList<>();
    private SelectModeEnum selectMode = SelectModeEnum.UN_EDIT;
    /**
     * Set by the constructor and again by setDevId. Every request reads it when the request is
     * built, not when the answer arrives.
     */
    private String devId;

    public MotionPanelModelImpl(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
    }

    /** Takes the camera and asks the cloud for its kinds of message (8100). */
    @Override
    public void setDevId(String devId) {
        this.devId = devId;
        // Setting the camera also triggers the kinds request. A failure posts nothing, so no 8100
        // arrives and classifyList keeps its previous value.
        TuyaApiParams params = new ApiParams("tuya.m.ipc.msg.classify.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        business.asyncArrayList(params, CameraMessageClassifyBean.class,
                new Business.ResultListener<ArrayList<CameraMessageClassifyBean>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<CameraMessageClassifyBean> result,
                                          String apiName) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<CameraMessageClassifyBean> result,
                                          String apiName) {
                        // The SDK's result list is kept by reference before the presenter is told.
                        classifyList = result;
                        mHandler.sendMessage(MessageBuilder.build(8100, 0));
                    }
                });
    }

    @Override
    public boolean isInitCamera() {
        // Only checks whether the home SDK's cache holds a bean for devId; no request is made.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null;
    }

    @Override
    public void queryMessagesInRange(int startTime, int endTime, String[] msgCodes) {
        // Both query entry points share queryMessages and pass msgCodes through unchanged.
        queryMessages(startTime, endTime, msgCodes);
    }

    @Override
    public void queryMessagesWithCode(int startTime, int endTime, String[] msgCodes) {
        queryMessages(startTime, endTime, msgCodes);
    }

    private void queryMessages(int startTime, int endTime, String[] msgCodes) {
        TuyaApiParams params = new ApiParams("tuya.m.ipc.msg.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        // A null msgCodes leaves the field out of the post data, which is the all-kinds case.
        if (msgCodes != null) {
            params.putPostData("msgCodes", msgCodes);
        }
        business.asyncArrayList(params, CameraMessageBean.class, new Business.ResultListener<ArrayList<CameraMessageBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CameraMessageBean> result, String apiName) {
                // Failure posts 2081 with 1 and leaves the old list and selection untouched.
                mHandler.sendMessage(MessageBuilder.build(2081, 1));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CameraMessageBean> result, String apiName) {
                // New results replace the list, and the selection is cleared because old ids may
                // not appear in it.
                messages.clear();
                messages.addAll(result);
                selectedIds.clear();
                mHandler.sendMessage(MessageBuilder.build(2081, 0));
            }
        });
    }

    /** Asks for the days of a month that have messages; they are kept under "yyyyMM" (8000, or 8001 on failure). */
    @Override
    public void queryDay(int year, int month) {
        // Locale.US keeps the digits ASCII on any device locale. %02d pads the month, so month 3
        // becomes the year's digits followed by "03".
        String key = String.format(Locale.US, "%d%02d", year, month);
        TuyaApiParams params = new ApiParams("tuya.m.ipc.msg.day.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("month", key);
        business.asyncArrayList(params, String.class, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> result, String apiName) {
                // Failure posts 8001 with 1 and keeps any earlier entry for that month.
                mHandler.sendMessage(MessageBuilder.build(8001, 1));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> result, String apiName) {
                dayMessageMap.put(key, result);
                mHandler.sendMessage(MessageBuilder.build(8000, 0));
            }
        });
    }

    @Override
    public Map<String, List<String>> getDayMessageMap() {
        // Returns the live map, so callers see later months as they arrive.
        return dayMessageMap;
    }

    @Override
    public List<CameraMessageBean> getMessageList() {
        return messages;
    }

    @Override
    public List<CameraMessageClassifyBean> getClassifyList() {
        return classifyList;
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }

    @Override
    public void setSelectMode(SelectModeEnum mode) {
        selectMode = mode;
    }

    /** Selects just this message (the one pressed to start editing). */
    @Override
    public void handleMessageItem(CameraMessageBean bean) {
        // Clearing first leaves the pressed message as the only selected one.
        selectedIds.clear();
        selectedIds.add(bean.getId());
        mHandler.sendMessage(MessageBuilder.build(2083, 0));
    }

    @Override
    public void toggleSelection(CameraMessageBean bean) {
        // remove returns false when the id was absent, and then it is added, so each call flips
        // that message's state.
        if (!selectedIds.remove(bean.getId())) {
            selectedIds.add(bean.getId());
        }
        mHandler.sendMessage(MessageBuilder.build(2084, 0));
    }

    @Override
    public void selectAll() {
        // Unlike toggleSelection, selectAll and selectNone post no message, so the caller must
        // refresh the view itself.
        for (CameraMessageBean bean : messages) {
            selectedIds.add(bean.getId());
        }
    }

    @Override
    public void selectNone() {
        selectedIds.clear();
    }

    @Override
    public int getSelectedCount() {
        return selectedIds.size();
    }

    /** Removes the selected messages in the cloud, then from the list (2085: 0 done, 1 failed). */
    @Override
    public void deleteSelected() {
        // A snapshot of the selection, so the local removal after success covers exactly the ids
        // that were sent, even if the selection changes while the request is pending.
        final Set<String> ids = new LinkedHashSet<>(selectedIds);
        // The ids are joined with commas into one request; for example, ids a and b become "a,b".
        deviceApi.delete(String.join(",", ids), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mHandler.sendMessage(MessageBuilder.build(2085, 1));
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                messages.removeIf(bean -> ids.contains(bean.getId()));
                // Selected ids that were not part of this request stay selected.
                selectedIds.removeAll(ids);
                mHandler.sendMessage(MessageBuilder.build(2085, 0));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both request holders are destroyed when the screen's model ends.
        business.onDestroy();
        deviceApi.onDestroy();
    }
}
