/*
 * Groups eight style slots, four GestureDispatcher and four ProgressDispatcher, each starting at
 * one of two static defaults shared by every StyleSet.
 */
package com.tuya.smart.common.light;

public class StyleSet {

    /**
     * One instance shared by all four GestureDispatcher slots of every StyleSet, so a change to
     * its state shows up wherever a slot has not been replaced.
     */
    public static final GestureDispatcher DEFAULT_STYLE = new GestureDispatcher();
    /**
     * Likewise shared by all four ProgressDispatcher slots of every StyleSet.
     */
    public static final ProgressDispatcher DEFAULT_BORDER = new ProgressDispatcher();

    public GestureDispatcher textStyle;
    public GestureDispatcher iconStyle;
    public GestureDispatcher hintStyle;
    public GestureDispatcher linkStyle;

    public ProgressDispatcher backgroundStyle;
    public ProgressDispatcher borderStyle;
    public ProgressDispatcher shadowStyle;
    public ProgressDispatcher dividerStyle;

    public StyleSet(){

        textStyle = DEFAULT_STYLE;
        iconStyle = DEFAULT_STYLE;
        hintStyle = DEFAULT_STYLE;
        linkStyle = DEFAULT_STYLE;

        backgroundStyle = DEFAULT_BORDER;
        borderStyle = DEFAULT_BORDER;
        shadowStyle = DEFAULT_BORDER;
        dividerStyle = DEFAULT_BORDER;
    }

    /**
     * The only setter; the other slots are replaced by assigning their public fields directly.
     */
    public void setBackgroundStyle(ProgressDispatcher backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public GestureDispatcher getIconStyle() {
        return iconStyle;
    }

    public ProgressDispatcher getBackgroundStyle() {
        return backgroundStyle;
    }

    public GestureDispatcher getHintStyle() {
        return hintStyle;
    }

    public GestureDispatcher getLinkStyle() {
        return linkStyle;
    }

    public ProgressDispatcher getBorderStyle() {
        return borderStyle;
    }

    public ProgressDispatcher getDividerStyle() {
        return dividerStyle;
    }

    public GestureDispatcher getTextStyle() {
        return textStyle;
    }

    public ProgressDispatcher getShadowStyle() {
        return shadowStyle;
    }
}
