/*
 * Callbacks a view receives with device rows wrapped as list items, for the first load and a
 * refresh, or an error message.
 */
package com.tuya.smart.light.manage.mvp.view;

import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IAccessoryView{

    public void requestDefaultListSuccess(List<ListItemWrapper<DeviceBean>> data);

    public void refreshDataSuccess(List<ListItemWrapper<DeviceBean>> data);

    public void error(String message);
}
