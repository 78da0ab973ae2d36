/*
 * Camera settings entry that adds a gateway device list row, offered only for one product kind.
 * Support is decided by reading the device from the SDK data instance by id, and the items are a
 * title followed by one button row.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GatewayDevListFunc extends BaseCameraFunc2 {

    /**
     * The device is looked up on every isSupported call, so a device not yet in the data instance
     * is reported as unsupported.
     */
    public String deviceId;

    public GatewayDevListFunc(String deviceId, int cameraType) {
        super(cameraType);
        this.deviceId = deviceId;
    }

    @Override
    public boolean isSupported() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            String tuyaCategory = deviceBean.getProductBean().getCategory();
            String category = deviceBean.getProductBean().getCategoryCode();
            // Both the category "sp" and the category code "wf_zig_sp" must match; a missing
            // device or product bean also gives false.
            if ("sp".equals(tuyaCategory) && "wf_zig_sp".equals(category)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_gateway_dev_list;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> models = new ArrayList<>();
        TitleItem titleModel =ItemBuilder. buildTitleItem(getId(), context.getString(R.string.ty_gateway));
        // The button row has an empty message, start alignment and no check state; both items
        // carry this func's id.
        CheckClickItem listModel =ItemBuilder. buildButtonMessageItem(getId(), context.getString(R.string.ipc_settings_gateway_dev_list), "", NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true);
        models.add(titleModel);
        models.add(listModel);
        return models;
    }
}
