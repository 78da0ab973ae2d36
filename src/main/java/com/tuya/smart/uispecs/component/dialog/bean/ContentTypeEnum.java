// Kind of content shown on a page of a content dialog.
package com.tuya.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM,
    TYPE_NUMBERPICKER,
    TYPE_FOMMATER_NUMBERPICKER,
    TYPE_CHOOSE_ICON,
    TYPE_CHOOSE_PIC,
    TYPE_PALETTE,
    TYPE_LIST_ITEM,
    TYPE_SWITCH,
    TYPE_SEEKBAR,
    TYPE_SINGLECHOOSE,
    TYPE_LIGHT_COLOR_NEW,
    TYPE_LIGHT_COLOR_OLD,
    TYPE_LIGHT_WHITE_B,
    TYPE_LIGHT_WHITE_BAT
}
