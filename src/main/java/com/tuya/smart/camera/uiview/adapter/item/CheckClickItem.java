package com.tuya.smart.camera.uiview.adapter.item;

/** Row with a switch-like status (NONE, ON, OFF), a value text and an optional arrow; may be tapped. */
public class CheckClickItem extends NormaItem {

    /** Status shown on the row; NONE shows no switch. */

    public CHECK_STATUS checkStatus = CHECK_STATUS.NONE;
    public boolean showArrow;
    public boolean textIsSelectable;

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(CHECK_STATUS checkStatus) {
        this.checkStatus = checkStatus;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isTextIsSelectable() {
        return textIsSelectable;
    }

    public void setTextIsSelectable(boolean textIsSelectable) {
        this.textIsSelectable = textIsSelectable;
    }

    /** A CHECK_STATUS element sets the status, a String element the subtitle text. */
    @Override
    public boolean updateValues(Object[] values) {
        boolean changed = false;
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value instanceof CHECK_STATUS && value != checkStatus) {
                checkStatus = (CHECK_STATUS) value;
                changed = true;
            } else if (value instanceof String && !value.equals(subTitle)) {
                subTitle = (String) value;
                changed = true;
            }
        }
        return changed;
    }
}
