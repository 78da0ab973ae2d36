/*
 * Declares one operation that takes a GroupBean and reports a GroupBean result through a typed
 * callback.
 */
package com.tuya.smart.modify.runnable;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.GroupBean;

public interface IFakeQueryGroupDeviceList {
    void queryGroupDeviceList(GroupBean groupBean, ITuyaDataCallback<GroupBean> callback);
}
