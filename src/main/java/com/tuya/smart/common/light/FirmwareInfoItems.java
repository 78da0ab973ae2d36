/*
 * Builds the single firmware info row for a camera settings list, choosing its look from the OTA
 * manager's upgrade info. A nonzero upgrade status gives a row with an empty message and status
 * ON. Missing info or a status of 0 gives status OFF with the "no update" text.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class FirmwareInfoItems extends BaseCameraFunc2 {

    public IIPCOTAManager otaManager;

    public FirmwareInfoItems(int titleID, IIPCOTAManager otaManager) {
        super(titleID);
        this.otaManager = otaManager;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        CameraUpgradeInfoBean cameraUpgradeInfoBean = otaManager.getUpgradeInfo();
        // Both a missing upgrade info bean and a missing inner bean fall through to the no-update
        // branch.
        UpgradeInfoBean infoBean = cameraUpgradeInfoBean != null ? cameraUpgradeInfoBean.getInfoBean() : null;
        if (infoBean != null && infoBean.getUpgradeStatus() != 0) {
            items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.ON, true));
        } else {
            items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), context.getString(R.string.firmware_no_update_title), NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.OFF, true));
        }

        return items;
    }

    @Override
    public int getTitleResId() {
        // buildItems uses this fixed string as the row title, whatever titleID was passed to the
        // constructor.
        return R.string.firmware_info;
    }

}
