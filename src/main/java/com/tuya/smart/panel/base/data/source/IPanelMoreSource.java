// A source of panel "more" menu rows: set up with the device id, its version and its position (room), then asked
// for the rows, which it hands to the callback (again on each refresh).
package com.tuya.smart.panel.base.data.source;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IPanelMoreSource {
    void bdpdqbp(String devId, String devVersion, String devPosition);

    void requestMenu(ITuyaResultCallback<List<IUIItemBean>> callback);
}
