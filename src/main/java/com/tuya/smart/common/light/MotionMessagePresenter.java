/*
 * Drives a camera motion-message screen. It turns the chosen day and an optional message category
 * into second-based time ranges, runs queries on a panel model, and pushes the results to the
 * view. The model is built with this presenter's handler, so query, delete and calendar results
 * come back as Messages to handleMessage, which routes each code to a view refresh or a failure
 * toast. The shared state is the selected day in milliseconds, the category filter and the device
 * time zone. Opening, toggling and querying today are ignored while the model's select mode state
 * is above zero.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.messagecenter.R;
import com.tuya.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel;
import com.tuya.smart.ipc.messagecenter.view.IMoreMotionView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MotionMessagePresenter extends BasePresenter {
    public Context context;
    public long selectedTimeMillis;
    public IMoreMotionPanelModel panelModel;
    public IMoreMotionView view;
    public CameraMessageClassifyBean classifyFilter;
    public String devId;
    public TimeZone timeZone;

    /**
     * The model must exist before setSelectMode and setDevId run, since both call it. Nothing is
     * queried here, and selectedTimeMillis stays 0 until loadToday or selectDate sets it.
     */
    public MotionMessagePresenter(Context context, String devId, IMoreMotionView view) {
        super(context);
        this.context = context;
        panelModel = new MotionPanelModelImpl(context, devId, mHandler);
        this.view = view;
        this.devId = devId;
        panelModel.setSelectMode(IMoreMotionPanelModel.SelectModeEnum.UN_EDIT);
        setDevId(devId);
        timeZone = TimeFormatUtil.getDeviceTimeZone(context, devId);
    }

    public void filterByClassify(CameraMessageClassifyBean bean) {
        this.classifyFilter = bean;
        // Re-queries the currently selected day so that the new filter, or null for no filter,
        // takes effect at once.
        loadMessagesOfDay(selectedTimeMillis);
    }

    public void onMessageClick(CameraMessageBean bean) {
        if (getSelectMode().getState() > 0) return;

        // The validator's result chooses which attachment to open; only the first video or audio
        // URL is used.
        int type = AttachmentValidator.INSTANCE.validate(bean);

        // 100: video, 101: audio, 102: picture, 103: nothing to open
        String attachUrl = "";
        switch (type) {
            case 100:
                attachUrl = bean.getAttachVideos()[0];
                break;
            case 101:
                attachUrl = bean.getAttachAudios()[0];
                break;
            case 102:
                attachUrl = bean.getAttachPics();
                break;
        }
        if (type != 103)
            openMedia(attachUrl, type, bean.getTime(), bean.getMsgTitle(), bean.getId());
    }

    public void loadToday() {
        selectedTimeMillis = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        loadMessagesOfDay(selectedTimeMillis);
    }

    public void deleteSelectedMessages() {
        if (panelModel.getSelectedCount() > 0) {
            view.showLoading();
            panelModel.deleteSelected();
        }
    }

    public final void updateClassifyView() {
        view.updateClassifyData(panelModel.getClassifyList());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each result code from the model triggers one view update, and whichever case runs, the
        // message is still passed to the base handler and its result returned.
        switch (msg.what) {
            case 2081:
                onMotionQueried(msg);
                break;
            case 2083:
            case 2084:
                refreshMotionList();
                break;
            case 2085: {
                onMessagesDeleted(msg);
                break;
            }
            case 8000: {
                loadCalendar();
                break;
            }
            case 8001:
                ToastUtil.showToast(context, R.string.fail);
                break;
            case 8100:
                updateClassifyView();
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The presenter's own teardown runs first, then the model is released if present.
        super.onDestroy();
        if (panelModel != null)
            panelModel.onDestroy();
    }

    public void loadCalendar() {
        Map<String, List<String>> calendarData = panelModel.getDayMessageMap();
        // A null or empty map means there is no calendar cache yet, so the view is asked to start
        // a calendar query instead.
        if (calendarData == null || calendarData.size() == 0) {
            view.queryCalendarData();
        } else {
            view.updateCalendarData(calendarData);
        }
    }

    public void toggleMessageSelection(CameraMessageBean bean) {
        if (getSelectMode().getState() > 0) return;
        if (bean == null) return;
        panelModel.handleMessageItem(bean);
    }

    public void setDevId(String devId) {
        panelModel.setDevId(devId);
    }

    public final void refreshMotionList() {
        view.updateMotionView(panelModel.getMessageList());
        updateDeleteCount();
    }

    public void queryTodayMessages() {
        if (getSelectMode().getState() > 0) return;

        // A zero or negative selectedTimeMillis means no day has been chosen yet, so nothing is
        // queried.
        if (selectedTimeMillis > 0) {
            long todayStartTime = CalendarUtils.getTodayStart(selectedTimeMillis, timeZone);
            long todayEndTime = CalendarUtils.getTodayEnd(selectedTimeMillis, timeZone);
            // Taking one millisecond off keeps the range just short of the value getTodayEnd
            // returns. Both bounds are then cut to whole seconds and cast to int for the model.
            todayEndTime = todayEndTime - 1;
            panelModel.queryMessagesWithCode(
                    (int) (todayStartTime / 1000),
                    (int) (todayEndTime / 1000),
                    classifyFilter != null ? classifyFilter.getMsgCode() : null
            );
        }
    }

    public void selectDate(String date) {
        // The string is parsed as year, month and day digits in the device time zone, giving
        // midnight of that day there. On a ParseException the selected day is left unchanged and
        // nothing is loaded.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            sdf.setTimeZone(TimeFormatUtil.getDeviceTimeZone(context, devId));
            Date date1 = sdf.parse(date);
            selectedTimeMillis = date1.getTime();
            loadMessagesOfDay(selectedTimeMillis);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isInitCamera() {
        return panelModel.isInitCamera();
    }

    public IMoreMotionPanelModel.SelectModeEnum getSelectMode() {
        return panelModel.getSelectMode();
    }

    public final void updateDeleteCount() {
        int count = panelModel.getSelectedCount();
        view.updateDeleteMessageCount(count);
    }

    public void loadDayMessages(int year, int month) {
        //按年月加载日历中有消息的日期，已有缓存时直接刷新日历
        Map<String, List<String>> calendarData = panelModel.getDayMessageMap();
        // Builds a year-plus-month key with a zero-padded month: month 7 appends 07 and month 11
        // appends 11 to the year digits.
        String key = String.valueOf(year);
        if (month < 10) {
            key = key + "0" + month;
        } else {
            key = key + String.valueOf(month);
        }
        // The model is queried when there is no cache at all, or no non-empty day list for that
        // month; otherwise the cached map is shown.
        if (calendarData == null || calendarData.size() == 0) {
            panelModel.queryDay(year, month);
        } else {
            List<String> dayList = calendarData.get(key);
            if (dayList == null || dayList.size() == 0) {
                panelModel.queryDay(year, month);
            } else {
                view.updateCalendarData(calendarData);

            }
        }
    }

    public final void onMotionQueried(Message msg) {
        // An arg1 of zero means the query succeeded; any other value shows the generic failure
        // toast.
        if (msg.arg1 == 0) {
            view.updateMotionView(panelModel.getMessageList());
        } else {
            ToastUtil.showToast(context, R.string.fail);
        }
    }

    public final void loadMessagesOfDay(long currentMonthClick) {
        long todayStartTime = CalendarUtils.getTodayStart(currentMonthClick, timeZone);
        long todayEndTime = CalendarUtils.getTodayEnd(currentMonthClick, timeZone);
        todayEndTime = todayEndTime - 1;

        panelModel.queryMessagesInRange(
                (int) (todayStartTime / 1000),
                (int) (todayEndTime / 1000),
                classifyFilter != null ? classifyFilter.getMsgCode() : null
        );

    }

    public void onMessageSelectChanged(CameraMessageBean bean) {
        // The selection only changes while the select mode state is above zero, which is the
        // opposite of the guard in onMessageClick.
        if (getSelectMode().getState() > 0) {
            panelModel.toggleSelection(bean);
        }
    }


    public final void openMedia(String url, int mediaType, long msgTime, String msgTitle, String msgId) {

        // The media activity is built with the https scheme and false for its boolean flag, then
        // started through the view.
        view.gotoActivity(BaseCameraMediaActivity.getMediaActivity(
                url, mediaType, "https", context, devId, false, msgTitle, msgTime, msgId));
    }

    public void setSelectMode(IMoreMotionPanelModel.SelectModeEnum mode) {
        panelModel.setSelectMode(mode);

        // The mode is stored on the model first. SELECT_ALL and SELECT_NONE then change the
        // selection and refresh the delete count, EDIT leaves the selection as it is, and any
        // other mode clears it and calls changeMotionRecycleView with false.
        switch (mode) {
            case SELECT_ALL:
                panelModel.selectAll();
                view.changeMotionRecycleView(true);
                updateDeleteCount();
                break;

            case SELECT_NONE:
                panelModel.selectNone();
                view.changeMotionRecycleView(true);
                updateDeleteCount();
                break;
            case EDIT:
                break;
            default:
                panelModel.selectNone();
                view.changeMotionRecycleView(false);
                break;

        }
    }

    public final void onMessagesDeleted(Message msg) {
        // The loading indicator shown by deleteSelectedMessages is hidden whatever the result.
        view.hideLoading();

        if (msg.arg1 == 0) {
            List<CameraMessageBean> list = panelModel.getMessageList();
            // After a successful delete, a null or empty list switches the view to its all-deleted
            // state instead of showing an empty list.
            if (list != null && list.size() > 0)
                view.updateMotionView(list);
            else
                view.deleteAllView();
            updateDeleteCount();
        }
    }
}
