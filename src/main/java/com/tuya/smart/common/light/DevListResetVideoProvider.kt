/*
 * Picks the setup-guide video URL for a device category by matching its first link mode against
 * the ConfigModeEnum types. Each matched mode reads its own getter on the category's display
 * object. A missing display, no match, or a null URL all yield an empty string, so callers always
 * get a non-null result.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.device.list.constant.ConfigModeEnum
import com.tuya.smart.activator.device.list.data.DevListResetDataProvider
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

class DevListResetVideoProvider : DevListResetDataProvider {
    /**
     * Returns the URL for the first matching mode; for example, a first link mode equal to
     * ConfigModeEnum.AP.type returns display.getApVideoUrl(), or "" when that is null.
     */
    override fun getVideoUrl(model: CategoryLevelThirdBean): String {
        val linkModes = model.linkModeTypes
        // Only the first entry of the link modes is consulted; later modes never influence the
        // result.
        val linkMode = linkModes[0]
        var display = model.display
        // With no display object there is nothing to read, so control falls through to the
        // empty-string return.
        if (display != null) {
            if (linkMode != null && linkMode == ConfigModeEnum.EZ.type) {
                return display.getEzVideoUrl() ?: ""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.AP.type) {
                return display.getApVideoUrl() ?: ""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.ZIGSUB.type) {
                return display.getZigsubVideoUrl() ?: ""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.QC.type) {
                return display.getQcVideoUrl()?:""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.NB.type) {
                return display.getNbVideoUrl()?:""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.GPRS.type) {
                return display.getGprsVideoUrl()?:""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.BT.type) {
                return display.getBtVideoUrl()?:""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.WN.type) {
                // The WN mode is served by the getWcVideoUrl getter.
                return display.getWcVideoUrl()?:""
            }
            if (linkMode != null && linkMode == ConfigModeEnum.SUB433.type) {
                return display.getSub433VideoUrl()?:""
            }
            if (linkMode != null && linkMode == ConfigModeEnum.QRCODE.type) {
                return display.getQrVideoUrl()?:""
            }

            if (linkMode != null && linkMode == ConfigModeEnum.QC_NO_WIFI.type) {
                return display.getQccellularVideoUrl()?:""
            }
        }

        // Reached when the display is null or the link mode is null or matches none of the listed
        // types.
        return ""
    }

    companion object
}
