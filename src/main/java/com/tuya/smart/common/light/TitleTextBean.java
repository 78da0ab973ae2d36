// A list row drawn as a plain text title (TitleTextDelegate); the row shows the subtitle of the base item.
package com.tuya.smart.common.light;

public class TitleTextBean extends BaseUiItemBean {
}
