// Shortcut content that updates itself from a new dp value.
package com.tuya.smart.uispecs.component.shortcutview;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

public interface IShortcutUpdator {
    void update(Object data, IDpParseBean bean);
}
