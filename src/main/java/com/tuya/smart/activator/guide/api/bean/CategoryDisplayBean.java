/*
 * Holds the display strings of one category for each pairing mode. Each string is a plain field
 * with one getter and one setter, and no logic links the fields. Every field starts null and stays
 * null until its setter runs or deserialization fills it, so readers must expect null for any mode
 * the category lacks. The fields are grouped by mode prefix: ez, ap, qc and wc have a TipConfirm
 * string, and zigsub, nb, gprs, bt, sub433, qr and qccellular have no such field or accessor. It
 * implements Serializable, which lets a CategoryLevelThirdBean that references it through display
 * be serialized as a whole.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/** Texts, icons, videos and help pages of a category, per pairing mode (ez, ap, zigsub, qc, nb, gprs, bt, wc, sub433, qr, qccellular). */
public class CategoryDisplayBean implements Serializable {
    /**
     * The ez group has six fields: AddBtText, TipIconUrl, VideoUrl, Tip, HelpUrl and TipConfirm.
     * Each group stands alone, so an ez value that was never set is not filled from another mode's
     * field.
     */
    private String ezAddBtText;
    private String ezTipIconUrl;
    private String ezVideoUrl;
    private String ezTip;
    private String ezHelpUrl;
    private String ezTipConfirm;
    /**
     * The ap group has the same six fields as ez, so ez and ap code can call matching getters with
     * only the prefix changed.
     */
    private String apAddBtText;
    private String apTipIconUrl;
    private String apVideoUrl;
    private String apTip;
    private String apHelpUrl;
    private String apTipConfirm;
    /**
     * The zigsub group has five fields and no TipConfirm, so code that asks every mode for a
     * confirm text has no zigsub getter to call.
     */
    private String zigsubAddBtText;
    private String zigsubTipIconUrl;
    private String zigsubVideoUrl;
    private String zigsubTip;
    private String zigsubHelpUrl;
    /**
     * The qc group has six fields, including TipConfirm. It is separate from the qccellular group
     * below, and setting one group never changes the other.
     */
    private String qcAddBtText;
    private String qcTipIconUrl;
    private String qcVideoUrl;
    private String qcTip;
    private String qcHelpUrl;
    private String qcTipConfirm;
    /**
     * The nb group has five fields and no TipConfirm.
     */
    private String nbAddBtText;
    private String nbTipIconUrl;
    private String nbVideoUrl;
    private String nbTip;
    private String nbHelpUrl;
    /**
     * The gprs group has five fields and no TipConfirm.
     */
    private String gprsAddBtText;
    private String gprsTipIconUrl;
    private String gprsVideoUrl;
    private String gprsTip;
    private String gprsHelpUrl;
    /**
     * The bt group has five fields and no TipConfirm. The Bt inside AddBtText appears in every
     * group's names and does not refer to this group.
     */
    private String btAddBtText;
    private String btTipIconUrl;
    private String btVideoUrl;
    private String btTip;
    private String btHelpUrl;
    /**
     * The wc group is the last of the four groups with a TipConfirm field.
     */
    private String wcAddBtText;
    private String wcTipIconUrl;
    private String wcVideoUrl;
    private String wcTip;
    private String wcHelpUrl;
    private String wcTipConfirm;
    /**
     * The sub433 group has five fields, and its accessors keep the digits in their names, as in
     * getSub433Tip and setSub433HelpUrl.
     */
    private String sub433AddBtText;
    private String sub433TipIconUrl;
    private String sub433VideoUrl;
    private String sub433Tip;
    private String sub433HelpUrl;
    /**
     * The qr group has five fields and no TipConfirm.
     */
    private String qrAddBtText;
    private String qrTipIconUrl;
    private String qrVideoUrl;
    private String qrTip;
    private String qrHelpUrl;
    /**
     * The qccellular group has five fields and no TipConfirm, even though the qc group has one. A
     * qc confirm text is therefore never available under this prefix.
     */
    private String qccellularAddBtText;
    private String qccellularTipIconUrl;
    private String qccellularVideoUrl;
    private String qccellularTip;
    private String qccellularHelpUrl;

    /**
     * Like every getter in this class, it returns the field as stored, or null when nothing has
     * set it.
     */
    public String getEzAddBtText() {
        return ezAddBtText;
    }

    /**
     * Like every setter in this class, it stores the argument without checks, so null or an empty
     * string replaces any earlier value.
     */
    public void setEzAddBtText(String ezAddBtText) {
        this.ezAddBtText = ezAddBtText;
    }

    public String getEzTipIconUrl() {
        return ezTipIconUrl;
    }

    public void setEzTipIconUrl(String ezTipIconUrl) {
        this.ezTipIconUrl = ezTipIconUrl;
    }

    public String getEzVideoUrl() {
        return ezVideoUrl;
    }

    public void setEzVideoUrl(String ezVideoUrl) {
        this.ezVideoUrl = ezVideoUrl;
    }

    public String getEzTip() {
        return ezTip;
    }

    public void setEzTip(String ezTip) {
        this.ezTip = ezTip;
    }

    public String getEzHelpUrl() {
        return ezHelpUrl;
    }

    public void setEzHelpUrl(String ezHelpUrl) {
        this.ezHelpUrl = ezHelpUrl;
    }

    /**
     * Only four groups have a TipConfirm accessor pair: ez here, plus ap, qc and wc.
     */
    public String getEzTipConfirm() {
        return ezTipConfirm;
    }

    public void setEzTipConfirm(String ezTipConfirm) {
        this.ezTipConfirm = ezTipConfirm;
    }

    public String getApAddBtText() {
        return apAddBtText;
    }

    public void setApAddBtText(String apAddBtText) {
        this.apAddBtText = apAddBtText;
    }

    public String getApTipIconUrl() {
        return apTipIconUrl;
    }

    public void setApTipIconUrl(String apTipIconUrl) {
        this.apTipIconUrl = apTipIconUrl;
    }

    public String getApVideoUrl() {
        return apVideoUrl;
    }

    public void setApVideoUrl(String apVideoUrl) {
        this.apVideoUrl = apVideoUrl;
    }

    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    public String getApHelpUrl() {
        return apHelpUrl;
    }

    public void setApHelpUrl(String apHelpUrl) {
        this.apHelpUrl = apHelpUrl;
    }

    public String getApTipConfirm() {
        return apTipConfirm;
    }

    public void setApTipConfirm(String apTipConfirm) {
        this.apTipConfirm = apTipConfirm;
    }

    public String getZigsubAddBtText() {
        return zigsubAddBtText;
    }

    public void setZigsubAddBtText(String zigsubAddBtText) {
        this.zigsubAddBtText = zigsubAddBtText;
    }

    public String getZigsubTipIconUrl() {
        return zigsubTipIconUrl;
    }

    public void setZigsubTipIconUrl(String zigsubTipIconUrl) {
        this.zigsubTipIconUrl = zigsubTipIconUrl;
    }

    public String getZigsubVideoUrl() {
        return zigsubVideoUrl;
    }

    public void setZigsubVideoUrl(String zigsubVideoUrl) {
        this.zigsubVideoUrl = zigsubVideoUrl;
    }

    public String getZigsubTip() {
        return zigsubTip;
    }

    public void setZigsubTip(String zigsubTip) {
        this.zigsubTip = zigsubTip;
    }

    public String getZigsubHelpUrl() {
        return zigsubHelpUrl;
    }

    public void setZigsubHelpUrl(String zigsubHelpUrl) {
        this.zigsubHelpUrl = zigsubHelpUrl;
    }

    public String getQcAddBtText() {
        return qcAddBtText;
    }

    public void setQcAddBtText(String qcAddBtText) {
        this.qcAddBtText = qcAddBtText;
    }

    public String getQcTipIconUrl() {
        return qcTipIconUrl;
    }

    public void setQcTipIconUrl(String qcTipIconUrl) {
        this.qcTipIconUrl = qcTipIconUrl;
    }

    public String getQcVideoUrl() {
        return qcVideoUrl;
    }

    public void setQcVideoUrl(String qcVideoUrl) {
        this.qcVideoUrl = qcVideoUrl;
    }

    public String getQcTip() {
        return qcTip;
    }

    public void setQcTip(String qcTip) {
        this.qcTip = qcTip;
    }

    public String getQcHelpUrl() {
        return qcHelpUrl;
    }

    public void setQcHelpUrl(String qcHelpUrl) {
        this.qcHelpUrl = qcHelpUrl;
    }

    public String getQcTipConfirm() {
        return qcTipConfirm;
    }

    public void setQcTipConfirm(String qcTipConfirm) {
        this.qcTipConfirm = qcTipConfirm;
    }

    public String getNbAddBtText() {
        return nbAddBtText;
    }

    public void setNbAddBtText(String nbAddBtText) {
        this.nbAddBtText = nbAddBtText;
    }

    public String getNbTipIconUrl() {
        return nbTipIconUrl;
    }

    public void setNbTipIconUrl(String nbTipIconUrl) {
        this.nbTipIconUrl = nbTipIconUrl;
    }

    public String getNbVideoUrl() {
        return nbVideoUrl;
    }

    public void setNbVideoUrl(String nbVideoUrl) {
        this.nbVideoUrl = nbVideoUrl;
    }

    public String getNbTip() {
        return nbTip;
    }

    public void setNbTip(String nbTip) {
        this.nbTip = nbTip;
    }

    public String getNbHelpUrl() {
        return nbHelpUrl;
    }

    public void setNbHelpUrl(String nbHelpUrl) {
        this.nbHelpUrl = nbHelpUrl;
    }

    public String getGprsAddBtText() {
        return gprsAddBtText;
    }

    public void setGprsAddBtText(String gprsAddBtText) {
        this.gprsAddBtText = gprsAddBtText;
    }

    public String getGprsTipIconUrl() {
        return gprsTipIconUrl;
    }

    public void setGprsTipIconUrl(String gprsTipIconUrl) {
        this.gprsTipIconUrl = gprsTipIconUrl;
    }

    public String getGprsVideoUrl() {
        return gprsVideoUrl;
    }

    public void setGprsVideoUrl(String gprsVideoUrl) {
        this.gprsVideoUrl = gprsVideoUrl;
    }

    public String getGprsTip() {
        return gprsTip;
    }

    public void setGprsTip(String gprsTip) {
        this.gprsTip = gprsTip;
    }

    public String getGprsHelpUrl() {
        return gprsHelpUrl;
    }

    public void setGprsHelpUrl(String gprsHelpUrl) {
        this.gprsHelpUrl = gprsHelpUrl;
    }

    public String getBtAddBtText() {
        return btAddBtText;
    }

    public void setBtAddBtText(String btAddBtText) {
        this.btAddBtText = btAddBtText;
    }

    public String getBtTipIconUrl() {
        return btTipIconUrl;
    }

    public void setBtTipIconUrl(String btTipIconUrl) {
        this.btTipIconUrl = btTipIconUrl;
    }

    public String getBtVideoUrl() {
        return btVideoUrl;
    }

    public void setBtVideoUrl(String btVideoUrl) {
        this.btVideoUrl = btVideoUrl;
    }

    public String getBtTip() {
        return btTip;
    }

    public void setBtTip(String btTip) {
        this.btTip = btTip;
    }

    public String getBtHelpUrl() {
        return btHelpUrl;
    }

    public void setBtHelpUrl(String btHelpUrl) {
        this.btHelpUrl = btHelpUrl;
    }

    public String getWcAddBtText() {
        return wcAddBtText;
    }

    public void setWcAddBtText(String wcAddBtText) {
        this.wcAddBtText = wcAddBtText;
    }

    public String getWcTipIconUrl() {
        return wcTipIconUrl;
    }

    public void setWcTipIconUrl(String wcTipIconUrl) {
        this.wcTipIconUrl = wcTipIconUrl;
    }

    public String getWcVideoUrl() {
        return wcVideoUrl;
    }

    public void setWcVideoUrl(String wcVideoUrl) {
        this.wcVideoUrl = wcVideoUrl;
    }

    public String getWcTip() {
        return wcTip;
    }

    public void setWcTip(String wcTip) {
        this.wcTip = wcTip;
    }

    public String getWcHelpUrl() {
        return wcHelpUrl;
    }

    public void setWcHelpUrl(String wcHelpUrl) {
        this.wcHelpUrl = wcHelpUrl;
    }

    public String getWcTipConfirm() {
        return wcTipConfirm;
    }

    public void setWcTipConfirm(String wcTipConfirm) {
        this.wcTipConfirm = wcTipConfirm;
    }

    public String getSub433AddBtText() {
        return sub433AddBtText;
    }

    public void setSub433AddBtText(String sub433AddBtText) {
        this.sub433AddBtText = sub433AddBtText;
    }

    public String getSub433TipIconUrl() {
        return sub433TipIconUrl;
    }

    public void setSub433TipIconUrl(String sub433TipIconUrl) {
        this.sub433TipIconUrl = sub433TipIconUrl;
    }

    public String getSub433VideoUrl() {
        return sub433VideoUrl;
    }

    public void setSub433VideoUrl(String sub433VideoUrl) {
        this.sub433VideoUrl = sub433VideoUrl;
    }

    public String getSub433Tip() {
        return sub433Tip;
    }

    public void setSub433Tip(String sub433Tip) {
        this.sub433Tip = sub433Tip;
    }

    public String getSub433HelpUrl() {
        return sub433HelpUrl;
    }

    public void setSub433HelpUrl(String sub433HelpUrl) {
        this.sub433HelpUrl = sub433HelpUrl;
    }

    public String getQrAddBtText() {
        return qrAddBtText;
    }

    public void setQrAddBtText(String qrAddBtText) {
        this.qrAddBtText = qrAddBtText;
    }

    public String getQrTipIconUrl() {
        return qrTipIconUrl;
    }

    public void setQrTipIconUrl(String qrTipIconUrl) {
        this.qrTipIconUrl = qrTipIconUrl;
    }

    public String getQrVideoUrl() {
        return qrVideoUrl;
    }

    public void setQrVideoUrl(String qrVideoUrl) {
        this.qrVideoUrl = qrVideoUrl;
    }

    public String getQrTip() {
        return qrTip;
    }

    public void setQrTip(String qrTip) {
        this.qrTip = qrTip;
    }

    public String getQrHelpUrl() {
        return qrHelpUrl;
    }

    public void setQrHelpUrl(String qrHelpUrl) {
        this.qrHelpUrl = qrHelpUrl;
    }

    public String getQccellularAddBtText() {
        return qccellularAddBtText;
    }

    public void setQccellularAddBtText(String qccellularAddBtText) {
        this.qccellularAddBtText = qccellularAddBtText;
    }

    public String getQccellularTipIconUrl() {
        return qccellularTipIconUrl;
    }

    public void setQccellularTipIconUrl(String qccellularTipIconUrl) {
        this.qccellularTipIconUrl = qccellularTipIconUrl;
    }

    public String getQccellularVideoUrl() {
        return qccellularVideoUrl;
    }

    public void setQccellularVideoUrl(String qccellularVideoUrl) {
        this.qccellularVideoUrl = qccellularVideoUrl;
    }

    public String getQccellularTip() {
        return qccellularTip;
    }

    public void setQccellularTip(String qccellularTip) {
        this.qccellularTip = qccellularTip;
    }

    public String getQccellularHelpUrl() {
        return qccellularHelpUrl;
    }

    public void setQccellularHelpUrl(String qccellularHelpUrl) {
        this.qccellularHelpUrl = qccellularHelpUrl;
    }
}
