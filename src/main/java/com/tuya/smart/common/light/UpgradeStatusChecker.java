/*
 * Stateless checks on device firmware upgrade info. Each single-bean test maps a raw status or
 * type code through UpgradeStatusEnum or UpgradeTypeEnum, compares it to one constant, and returns
 * false for a null bean. The list methods combine these tests as "any" or "all" and stop at the
 * first decisive element. A null list throws NullPointerException from the for-each loop.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.newota.contants.UpgradeStatusEnum;
import com.tuya.smart.panel.newota.contants.UpgradeTypeEnum;

import java.util.List;

public final class UpgradeStatusChecker {

    public static boolean isNewUpdate(UpgradeInfoBean upgradeInfo) {
        return upgradeInfo != null && UpgradeStatusEnum.to(upgradeInfo.getUpgradeStatus()) == UpgradeStatusEnum.NEW_UPDATE;
    }

    public static boolean hasRemindUpgrade(UpgradeInfoBean upgradeInfo) {
        return upgradeInfo != null && UpgradeTypeEnum.to(upgradeInfo.getUpgradeType()) == UpgradeTypeEnum.HAS_REMIND_UPGRADE;
    }

    public static boolean isNoUpgrade(UpgradeInfoBean upgradeInfo) {
        return upgradeInfo != null && UpgradeStatusEnum.to(upgradeInfo.getUpgradeStatus()) == UpgradeStatusEnum.NO_UPGRADE;
    }

    public static boolean hasForceUpgrade(UpgradeInfoBean upgradeInfo) {
        return upgradeInfo != null && UpgradeTypeEnum.to(upgradeInfo.getUpgradeType()) == UpgradeTypeEnum.HAS_FORCE_UPGRADE;
    }

    public static boolean hasSentCommandForNbDevice(UpgradeInfoBean upgradeInfo) {
        return upgradeInfo != null && UpgradeStatusEnum.to(upgradeInfo.getUpgradeStatus()) == UpgradeStatusEnum.HAS_SEND_COMMAND_FOR_NB_DEVICE;
    }

    public static boolean isUpgrading(UpgradeInfoBean upgradeInfo) {
        return upgradeInfo != null && UpgradeStatusEnum.to(upgradeInfo.getUpgradeStatus()) == UpgradeStatusEnum.UPGRADING;
    }

    /**
     * Returns false for an empty list.
     */
    public static boolean anyNewUpdate(List<UpgradeInfoBean> list) {
        for (UpgradeInfoBean bean : list) {
            if (UpgradeStatusChecker.isNewUpdate(bean)) return true;
        }
        return false;
    }

    public static boolean anyRemindUpgrade(List<UpgradeInfoBean> list) {
        for (UpgradeInfoBean bean : list) {
            // Besides the remind type, the bean's raw status must be non-zero; a remind bean with
            // status 0 does not count.
            if (bean.getUpgradeStatus() != 0 && UpgradeStatusChecker.hasRemindUpgrade(bean)) return true;
        }
        return false;
    }

    /**
     * An empty list returns true, and a null element returns false, because isNoUpgrade treats
     * null as not matching.
     */
    public static boolean allNoUpgrade(List<UpgradeInfoBean> list) {
        for (UpgradeInfoBean bean : list) {
            if (!UpgradeStatusChecker.isNoUpgrade(bean)) return false;
        }
        return true;
    }

    public static boolean anyForceUpgrade(List<UpgradeInfoBean> list) {
        for (UpgradeInfoBean bean : list) {
            if (UpgradeStatusChecker.hasForceUpgrade(bean)) return true;
        }
        return false;
    }

    public static boolean anySentCommand(List<UpgradeInfoBean> list) {
        for (UpgradeInfoBean bean : list) {
            if (UpgradeStatusChecker.hasSentCommandForNbDevice(bean)) return true;
        }
        return false;
    }

    public static boolean anyUpgrading(List<UpgradeInfoBean> list) {
        for (UpgradeInfoBean bean : list) {
            if (UpgradeStatusChecker.isUpgrading(bean)) return true;
        }
        return false;
    }
}
