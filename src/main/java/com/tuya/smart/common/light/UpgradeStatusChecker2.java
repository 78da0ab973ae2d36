/*
 * Reduces a list of OTA upgrade records to one check status by scanning in order and stopping at
 * the first record that decides it.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

public class UpgradeStatusChecker2 {

    /**
     * 按列表顺序取第一个可判断的升级状态
     *
     * @param upgradeStatusList 升级信息列表
     * @return 遇到null元素时返回null
     */
    public static OTACheckStatusEnum resolveCheckStatus(List<UpgradeInfoBean> upgradeStatusList) {
        for (UpgradeInfoBean it : upgradeStatusList) {
            // A null record ends the scan with null, even if later records show an update.
            if (it == null) {
                return null;
            }
            // 2、5：升级中；1：准备升级
            if (it.getUpgradeStatus() == 2 || it.getUpgradeStatus() == 5) {
                return OTACheckStatusEnum.UPDATING;
            }
            if (it.getUpgradeStatus() == 1) {
                return OTACheckStatusEnum.READY;
            }
        }
        // An empty list also reaches this line. A null list throws NullPointerException.
        return OTACheckStatusEnum.NO_NEW_VERSION;
    }
}
