/*
 * Answers the activator UI's per-mode display questions from the category held in
 * ActivatorState.instance.categoryBean: add-button text, tip, tip icon, video and help links, and
 * guide steps. Each text or URL getter reads categoryBean.display and picks the field for the
 * given confMode through a chain of ConfigModeEnum type comparisons, so one number selects the
 * same mode family in every getter. The lead-step methods scan categoryBean.linkModes by linkMode
 * instead. Nothing is cached here: every call reads the shared category afresh, and a missing
 * category, missing display or unmatched mode gives an empty string or empty list rather than
 * null.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.kit.utils.fileprovider.ResetDataProvider
import java.util.Collections

public class ConfigModeDisplayProvider : ResetDataProvider {

    /**
     * Returns the add-button label. For EZ, AP, QC and WN, a non-empty tip-confirm text wins over
     * the add-button text; the other modes have only the add-button text. Example: confMode is AP,
     * apTipConfirm is "" and apAddBtText is null, so the confirm text is skipped, the null becomes
     * "", and "" is returned.
     */
    public override fun getAddBtText(confMode: Int): String {

        ActivatorState.instance.categoryBean?.let { categoryBean ->
            categoryBean.display?.let { display ->
                val act = if (confMode == ConfigModeEnum.EZ.type) {
                    // A null ezAddBtText is turned into "" before the choice, so the fallback
                    // branch of an EZ match never returns null.
                    val ezAddBtText = if (display.ezAddBtText == null) "" else display.ezAddBtText
                    if (!TextUtils.isEmpty(display.ezTipConfirm)) display.ezTipConfirm else ezAddBtText
                }
                else if (confMode == ConfigModeEnum.AP.type) {
                    val apAddBtText = if (display.apAddBtText == null) "" else display.apAddBtText
                    if (!TextUtils.isEmpty(display.apTipConfirm)) display.apTipConfirm else apAddBtText
                }
                else if (confMode == ConfigModeEnum.ZIGSUB.type) {
                    if (display.zigsubAddBtText == null) "" else display.zigsubAddBtText
                }
                else if (confMode == ConfigModeEnum.QC.type) {
                    val qcAddBtText = if (display.qcAddBtText == null) "" else display.qcAddBtText
                    if (!TextUtils.isEmpty(display.qcTipConfirm)) display.qcTipConfirm else qcAddBtText
                }
                else if (confMode == ConfigModeEnum.NB.type) {
                    if (display.nbAddBtText == null) "" else display.nbAddBtText
                }
                else if (confMode == ConfigModeEnum.GPRS.type) {
                    if (display.gprsAddBtText == null) "" else display.gprsAddBtText
                }
                else if (confMode == ConfigModeEnum.BT.type) {
                    if (display.btAddBtText == null) "" else display.btAddBtText
                }
                else if (confMode == ConfigModeEnum.WN.type) {
                    // WN mode reads the wc-prefixed fields of display.
                    val wcAddBtText = if (display.wcAddBtText == null) "" else display.wcAddBtText
                    if (!TextUtils.isEmpty(display.wcTipConfirm)) display.wcTipConfirm else wcAddBtText
                }
                else if (confMode == ConfigModeEnum.SUB433.type) {
                    if (display.sub433AddBtText == null) "" else display.sub433AddBtText
                }
                else if (confMode == ConfigModeEnum.QRCODE.type) {
                    if (display.qrAddBtText == null) "" else display.qrAddBtText
                } else null
                // A non-null act leaves the whole method through the labelled return. Falling out
                // of both let blocks (no category, no display, or an unmatched mode) reaches the
                // "" below.
                act?.let {
                    return@getAddBtText it
                }
            }
        }
        return ""
    }

    /**
     * Tip icon URL for the mode, with a null field mapped to "". It uses the same mode chain and
     * fallbacks as getAddBtText, but no confirm text takes priority.
     */
    public override fun getTipIconUrl(confMode: Int): String {

        ActivatorState.instance.categoryBean?.let { categoryBean ->
            categoryBean.display?.let { display ->
                val act = if (confMode == ConfigModeEnum.EZ.type) {
                    if (display.ezTipIconUrl == null) "" else display.ezTipIconUrl
                }
                else if (confMode == ConfigModeEnum.AP.type) {
                    if (display.apTipIconUrl == null) "" else display.apTipIconUrl
                }
                else if (confMode == ConfigModeEnum.ZIGSUB.type) {
                    if (display.zigsubTipIconUrl == null) "" else display.zigsubTipIconUrl
                }
                else if (confMode == ConfigModeEnum.QC.type) {
                    if (display.qcTipIconUrl == null) "" else display.qcTipIconUrl
                }
                else if (confMode == ConfigModeEnum.NB.type) {
                    if (display.nbTipIconUrl == null) "" else display.nbTipIconUrl
                }
                else if (confMode == ConfigModeEnum.GPRS.type) {
                    if (display.gprsTipIconUrl == null) "" else display.gprsTipIconUrl
                }
                else if (confMode == ConfigModeEnum.BT.type) {
                    if (display.btTipIconUrl == null) "" else display.btTipIconUrl
                }
                else if (confMode == ConfigModeEnum.WN.type) {
                    if (display.wcTipIconUrl == null) "" else display.wcTipIconUrl
                }
                else if (confMode == ConfigModeEnum.SUB433.type) {
                    if (display.sub433TipIconUrl == null) "" else display.sub433TipIconUrl
                }
                else if (confMode == ConfigModeEnum.QRCODE.type) {
                    if (display.qrTipIconUrl == null) "" else display.qrTipIconUrl
                } else null
                act?.let {
                    return@getTipIconUrl it
                }
            }
        }
        return ""
    }

    /**
     * Video URL for the mode; a null field, a missing display or an unmatched mode all give "".
     */
    public override fun getVideoUrl(confMode: Int): String {

        ActivatorState.instance.categoryBean?.let { categoryBean ->
            categoryBean.display?.let { display ->
                val act = if (confMode == ConfigModeEnum.EZ.type) {
                    if (display.ezVideoUrl == null) "" else display.ezVideoUrl
                }
                else if (confMode == ConfigModeEnum.AP.type) {
                    if (display.apVideoUrl == null) "" else display.apVideoUrl
                }
                else if (confMode == ConfigModeEnum.ZIGSUB.type) {
                    if (display.zigsubVideoUrl == null) "" else display.zigsubVideoUrl
                }
                else if (confMode == ConfigModeEnum.QC.type) {
                    if (display.qcVideoUrl == null) "" else display.qcVideoUrl
                }
                else if (confMode == ConfigModeEnum.NB.type) {
                    if (display.nbVideoUrl == null) "" else display.nbVideoUrl
                }
                else if (confMode == ConfigModeEnum.GPRS.type) {
                    if (display.gprsVideoUrl == null) "" else display.gprsVideoUrl
                }
                else if (confMode == ConfigModeEnum.BT.type) {
                    if (display.btVideoUrl == null) "" else display.btVideoUrl
                }
                else if (confMode == ConfigModeEnum.WN.type) {
                    if (display.wcVideoUrl == null) "" else display.wcVideoUrl
                }
                else if (confMode == ConfigModeEnum.SUB433.type) {
                    if (display.sub433VideoUrl == null) "" else display.sub433VideoUrl
                }
                else if (confMode == ConfigModeEnum.QRCODE.type) {
                    if (display.qrVideoUrl == null) "" else display.qrVideoUrl
                } else null
                act?.let {
                    return@getVideoUrl it
                }
            }
        }
        return ""
    }

    /**
     * True when there is no category, when the category disables leading, or when getLeadSteps
     * finds no steps for linkMode. Unlike hasLeadSteps, this also checks isEnableLead, so both can
     * return true together when steps exist but leading is disabled.
     */
    public override fun isLeadUnavailable(linkMode: Int): Boolean {

        ActivatorState.instance.categoryBean?.let { categoryBean ->
            return !categoryBean.isEnableLead() || !getLeadSteps(linkMode).isNotEmpty()
        }

        return true
    }

    /**
     * Tip text for the mode. Unlike the other getters, fields are not mapped to "" here: a null
     * tip makes act null, act?.let skips, and the method still ends with "".
     */
    public override fun getTip(confMode: Int): String {

        ActivatorState.instance.categoryBean?.let { categoryBean ->
            categoryBean.display?.let { display ->
                val act = if (confMode == ConfigModeEnum.EZ.type) {
                    display.ezTip
                }
                else if (confMode == ConfigModeEnum.AP.type) {
                    display.apTip
                }
                else if (confMode == ConfigModeEnum.ZIGSUB.type) {
                    display.zigsubTip
                }
                else if (confMode == ConfigModeEnum.QC.type) {
                    display.qcTip
                }
                else if (confMode == ConfigModeEnum.NB.type) {
                    display.nbTip
                }
                else if (confMode == ConfigModeEnum.GPRS.type) {
                    display.gprsTip
                }
                else if (confMode == ConfigModeEnum.BT.type) {
                    display.btTip
                }
                else if (confMode == ConfigModeEnum.WN.type) {
                    display.wcTip
                }
                else if (confMode == ConfigModeEnum.SUB433.type) {
                    display.sub433Tip
                }
                else if (confMode == ConfigModeEnum.QRCODE.type) {
                    display.qrTip
                } else null
                act?.let {
                    return@getTip it
                }
            }
        }
        return ""
    }

    /**
     * Returns the leadList of the first entry in categoryBean.linkModes whose linkMode equals the
     * argument; later entries with the same linkMode are never reached. No category, null
     * linkModes or no match give an immutable empty list.
     */
    public override fun getLeadSteps(linkMode: Int): List<LinkModeStepBean> {

        ActivatorState.instance.categoryBean?.let { categoryBean ->
            categoryBean.linkModes?.forEach { linkModeBean ->
                if (linkModeBean.linkMode == linkMode) {
                    return linkModeBean.leadList
                }
            }
        }
        return Collections.emptyList()
    }

    /**
     * Help URL for the mode, with the same null-to-"" mapping and fallbacks as getTipIconUrl.
     */
    public override fun getHelpUrl(confMode: Int): String {

        ActivatorState.instance.categoryBean?.let { categoryBean ->
            categoryBean.display?.let { display ->
                val act = if (confMode == ConfigModeEnum.EZ.type) {
                    if (display.ezHelpUrl == null) "" else display.ezHelpUrl
                }
                else if (confMode == ConfigModeEnum.AP.type) {
                    if (display.apHelpUrl == null) "" else display.apHelpUrl
                }
                else if (confMode == ConfigModeEnum.ZIGSUB.type) {
                    if (display.zigsubHelpUrl == null) "" else display.zigsubHelpUrl
                }
                else if (confMode == ConfigModeEnum.QC.type) {
                    if (display.qcHelpUrl == null) "" else display.qcHelpUrl
                }
                else if (confMode == ConfigModeEnum.NB.type) {
                    if (display.nbHelpUrl == null) "" else display.nbHelpUrl
                }
                else if (confMode == ConfigModeEnum.GPRS.type) {
                    if (display.gprsHelpUrl == null) "" else display.gprsHelpUrl
                }
                else if (confMode == ConfigModeEnum.BT.type) {
                    if (display.btHelpUrl == null) "" else display.btHelpUrl
                }
                else if (confMode == ConfigModeEnum.WN.type) {
                    if (display.wcHelpUrl == null) "" else display.wcHelpUrl
                }
                else if (confMode == ConfigModeEnum.SUB433.type) {
                    if (display.sub433HelpUrl == null) "" else display.sub433HelpUrl
                }
                else if (confMode == ConfigModeEnum.QRCODE.type) {
                    if (display.qrHelpUrl == null) "" else display.qrHelpUrl
                } else null
                act?.let {
                    return@getHelpUrl it
                }
            }
        }
        return ""
    }

    /**
     * True only when a category is loaded and getLeadSteps returns a non-empty list; isEnableLead
     * is not consulted here.
     */
    public override fun hasLeadSteps(linkMode: Int): Boolean {

        return ActivatorState.instance.categoryBean != null && getLeadSteps(linkMode).isNotEmpty()
    }
    companion object ConfigModeDisplayProviderHolder
}
