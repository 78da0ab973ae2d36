// Asks the cloud how many devices of a (shared) group declare a DP code; the API name is this project's own.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class GroupDpCountRequest extends Business {

    public void query(long groupId, String dpCode, ResultListener<Integer> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.group.dpcode.device.count", "1.0");
        params.putPostData("groupId", groupId);
        params.putPostData("dpCode", dpCode);
        params.setSessionRequire(true);
        asyncRequest(params, Integer.class, listener);
    }
}
