package com.tuya.smart.common.light;

/**
 * Clickable text row of a delegate list (title, subtitle, type from BaseUiItemBean) with an optional red dot.
 */
public class BaseResponse extends BaseUiItemBean {

    private boolean showRedDot;

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
