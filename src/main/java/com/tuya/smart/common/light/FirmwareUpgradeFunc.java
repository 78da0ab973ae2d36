// Old camera settings row (CameraSettingModel, message 1025): firmware information, marked while the OTA manager
// reports an upgrade and otherwise saying there is none; a tap posts the message.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeFunc extends AbstractCameraFunc2 {

    /**
     * May be null; the row then shows no upgrade.
     */
    public IIPCOTAManager otaManager;

    public FirmwareUpgradeFunc(int messageId, IIPCOTAManager otaManager) {
        super(messageId);
        this.otaManager = otaManager;
    }

    @Override
    public int getTitleResId() {
        return R.string.firmware_info;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // info is null when there is no manager or it has no upgrade info yet.
        UpgradeInfoBean info = otaManager != null && otaManager.getUpgradeInfo() != null
                ? otaManager.getUpgradeInfo().getInfoBean() : null;
        // Any non-zero status counts as an upgrade. Status 0 shows the no-update text with OFF;
        // for example, status 1 shows an empty subtitle with ON.
        boolean upgrade = info != null && info.getUpgradeStatus() != 0;
        list.add(PanelItemFactory.createButtonMessageItem(getId(), context.getString(getTitleResId()),
                upgrade ? "" : context.getString(R.string.firmware_no_update_title), NormaItem.LOCATE.MIDDLE,
                upgrade ? ButtonMessageItem.CHECK_STATUS.ON : ButtonMessageItem.CHECK_STATUS.OFF, true));
        return list;
    }
}
