// Loads the panel "more" menu rows of a device or group from the local config or the built-in menu.
package com.tuya.smart.panel.base.data;

import android.content.Context;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IPanelMoreRepository {
    void loadConfig(Context context, String devId, String groupId, String schemaId,
                    ITuyaResultCallback<List<IUIItemBean>> callback);
}
