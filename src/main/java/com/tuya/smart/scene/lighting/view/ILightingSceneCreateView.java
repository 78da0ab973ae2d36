package com.tuya.smart.scene.lighting.view;

import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.scene.lighting.bean.LightingActionItem;
import com.tuya.smart.scene.lighting.bean.RoomCheckBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Screen contract for creating a lighting scene. The getters expose the group, device and room id
 * the screen is working with.
 */
public interface ILightingSceneCreateView {


    //更新room列表
    void updateRoomList(List<RoomCheckBean> roomList);

    //update values of tasks
    void updateTasks();

    //enable or disable save button
    void enableScenesSaveBtn(boolean enable);

    //更新Room Item
    void notifyButton();


    void showDeviceItem(List<LightingActionItem> itemList);

    void sucFinishView();

    void hideRoomCheckButton();

    void hideLoading(boolean finish);

    void showLoading();

    /**
     * Situations and functions arrive together as two separate lists.
     */
    void showFunctions(List<TuyaLightSceneSituationBean> situationBeanList, List<TuyaLightSceneFunctionBean> actionBeanList);

    void showEditView(String msg, String hint, String content);

    //group bean
    GroupBean getGroupBean();

    //get device bean
    DeviceBean getDeviceBean();

    //get room id
    String getRoomId();


    //show unBind Group
    void showUnBindDialog();

    //show bind group
    void showBindDialog();
}
