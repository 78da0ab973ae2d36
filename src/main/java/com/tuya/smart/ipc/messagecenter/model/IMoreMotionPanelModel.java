package com.tuya.smart.ipc.messagecenter.model;

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import java.util.List;
import java.util.Map;

/** IMoreMotionPanelModel: camera message-list model contract, written from its callers; members are the ones the code calls or overrides. */
public interface IMoreMotionPanelModel {

    /** Whether the message list is in selection (edit) mode. */
    enum SelectModeEnum {
        UN_EDIT(0), EDIT(1), SELECT_ALL(2), SELECT_NONE(3);

        private final int state;

        SelectModeEnum(int state) {
            this.state = state;
        }

        /** 0 outside selection mode, above 0 inside it. */
        public int getState() {
            return state;
        }
    }


    Map<String, List<String>> getDayMessageMap();

    void deleteSelected();

    List<CameraMessageClassifyBean> getClassifyList();

    List<CameraMessageBean> getMessageList();

    IMoreMotionPanelModel.SelectModeEnum getSelectMode();

    int getSelectedCount();

    void handleMessageItem(CameraMessageBean p0);

    boolean isInitCamera();

    void onDestroy();

    void queryDay(int p0, int p1);

    void queryMessagesInRange(int p0, int p1, String[] p2);

    void queryMessagesWithCode(int p0, int p1, String[] p2);

    void selectAll();

    void selectNone();

    void setDevId(String p0);

    void toggleSelection(CameraMessageBean p0);

    void setSelectMode(SelectModeEnum p0);
}
