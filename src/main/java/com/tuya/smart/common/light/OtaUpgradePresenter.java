/*
 * Specialises the OTA presenter for upgrade lists in which entries with upgrade status 1, 2 or 5
 * are the ones described, counted and taken a version from. On each progress callback, the first
 * status 1 entry is switched to 5 before the list is shown again. Showing the list also applies
 * fixed progress values: status 2 gives 95 with OTA status 1, and status 5 gives 30 with OTA
 * status 4. Entries are changed in place in the shared upgradeInfoList.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.ota.R;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;

import java.util.List;

public class OtaUpgradePresenter extends OtaUpdatePresenter {
    public OtaUpgradePresenter(Context context, String devId, IOtaUpdateView iOtaView) {
        super(context, devId, iOtaView);
    }

    @Override
    public String buildDescriptions(int capability, List<UpgradeInfoBean> upgradeInfoList) {
        StringBuilder descriptionBuilder = new StringBuilder();
        for (UpgradeInfoBean infoBean : upgradeInfoList) {
            if (infoBean.getUpgradeStatus() == 1
                    || infoBean.getUpgradeStatus() == 2
                    || infoBean.getUpgradeStatus() == 5) {
                descriptionBuilder.append(infoBean.getTypeDesc()).append(TaskScheduler.getString(R.string.ota_new_version)).append(":");
                if (capability > 1) {
                    descriptionBuilder.append("V").append(infoBean.getVersion());
                }
                descriptionBuilder.append("\n").append(infoBean.getDesc()).append("\n");
            }
        }

        return descriptionBuilder.toString();
    }

    @Override
    public void onProgressUpdate(int type, String devId, Object value) {
        super.onProgressUpdate(type, devId, value);
        if (null != upgradeInfoList && upgradeInfoList.size() > 0) {
            markFirstPendingUpgrade(upgradeInfoList);
        } else if (TuyaHomeSdk.getDataInstance().getDeviceBean(this.devId).getProductBean().getCapability() == 8) {
            reloadUpgradeInfo();
        }
        showUpgradeList(upgradeInfoList);

    }

    @Override
    public int getUpgradingType() {
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 2
                    || info.getUpgradeStatus() == 5) {
                return info.getType();
            }
        }
        return -1;
    }

    @Override
    public void onStatusChanged(int type, int status, String devId, Object value) {
        super.onStatusChanged(type, status, devId, value);
    }

    @Override
    public void showUpgradeList(List<UpgradeInfoBean> upgradeInfoList) {
        if (this.upgradeInfoList != null) {
            super.showUpgradeList(upgradeInfoList);
            applyUpgradeProgress(this.upgradeInfoList);
        }
    }

    public final void markFirstPendingUpgrade(List<UpgradeInfoBean> upgradeInfoList) {
        // Only the first status 1 entry is changed, and the change is made on the shared bean.
        for (UpgradeInfoBean infoBean : upgradeInfoList) {
            if (infoBean.getUpgradeStatus() == 1) {
                infoBean.setUpgradeStatus(5);
                break;
            }
        }
    }

    @Override
    public String getTargetVersion()
    {
        String targetVersion = null;
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 1
                    || info.getUpgradeStatus() == 2
                    || info.getUpgradeStatus() == 5) {
                targetVersion = info.getVersion();
                break;
            }
        }
        return targetVersion;
    }

    @Override
    public int countPendingUpgrades(List<UpgradeInfoBean> upgradeInfoList) {
        int upgradingCount = 0;
        for (UpgradeInfoBean infoBean : upgradeInfoList) {
            if (infoBean.getUpgradeStatus() == 2
                    || infoBean.getUpgradeStatus() == 1
                    || infoBean.getUpgradeStatus() == 5) {
                upgradingCount++;
            }
        }
        return upgradingCount;
    }

    /**
     * Each matching entry overwrites the view, so the last status 2 or 5 entry in the list sets
     * the progress and description shown.
     */
    public void applyUpgradeProgress(List<UpgradeInfoBean> upgradeInfoList) {
        for (UpgradeInfoBean infoBean : upgradeInfoList) {
            if (infoBean.getUpgradeStatus() == 2) {
                progress = 95;
                view.setCurrentProgress(progress);
                view.setOTAStatus(1);
                view.setDescription(infoBean.getDownloadingDesc());
            } else if (infoBean.getUpgradeStatus() == 5) {
                progress = 30;
                view.setCurrentProgress(progress);
                view.setOTAStatus(4);
                view.setDescription(infoBean.getUpgradingDesc());
            }
        }
    }
}
