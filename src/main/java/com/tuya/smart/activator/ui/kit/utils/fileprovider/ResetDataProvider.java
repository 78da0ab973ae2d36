package com.tuya.smart.activator.ui.kit.utils.fileprovider;

import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean;

import java.util.List;

/** Texts, icons, videos, help pages and guide steps of the chosen category, per pairing mode. */
public interface ResetDataProvider {
    String getAddBtText(int confMode);

    String getTipIconUrl(int confMode);

    String getVideoUrl(int confMode);

    boolean isLeadUnavailable(int linkMode);

    String getTip(int confMode);

    List<LinkModeStepBean> getLeadSteps(int linkMode);

    String getHelpUrl(int confMode);

    boolean hasLeadSteps(int linkMode);
}
