package com.tuya.smart.common.light;

/**
 * Section heading row of a delegate list: the text is the subtitle; the paddings are in dp.
 */
public class SubHeadingBean extends BaseUiItemBean {

    private int paddingStart;
    private int paddingTop;
    private int paddingLeft;

    public int getPaddingStart() {
        return paddingStart;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }
}
