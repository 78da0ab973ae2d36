package com.tuya.smart.camera.uiview.adapter.item;

/**
 * Row with a title, a message (subtitle) and a status. It shares CHECK_STATUS with CheckClickItem, since
 * callers pass CheckClickItem.CHECK_STATUS values for it.
 */
public class ButtonMessageItem extends CheckClickItem {
}
