// A list row drawn as a button (ButtonTextDelegate): title, subtitle and type come from the base item.
package com.tuya.smart.common.light;

public class ButtonTextItem extends BaseUiItemBean {
}
