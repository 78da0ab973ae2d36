// Model of the linked-switch chooser: the devices that may be linked with a device (relate marks those already
// linked) and saving the chosen ones. Result codes: 1 load error, 2 loaded, 3 save error, 4 saved.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DevLinkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The business object is kept in a field so that onDestroy can cancel the requests it has started.
 */
public class DevLinkModel2 extends BaseModel {
    public final LinkageBusiness business = new LinkageBusiness();

    public DevLinkModel2(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * The cloud picks the candidates for devId; on failure only the response's error code and
     * message reach the presenter, and on success the list is passed on unchanged.
     */
    public void queryDevLinks(String devId) {
        business.queryLinkCandidates(devId, new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DevLinkBean> list, String api) {
                resultError(1, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DevLinkBean> list, String api) {
                resultSuccess(2, list);
            }
        });
    }

    /** Links the chosen devices with the device devId. */
    public void saveDevLinks(String devId, List<DevLinkBean> chosen) {
        // Only the ids of the chosen beans are sent; an empty list sends no ids, and a null list
        // throws a NullPointerException before any request starts.
        List<String> devIds = new ArrayList<>();
        for (DevLinkBean bean : chosen) {
            devIds.add(bean.getDevId());
        }
        business.saveDevLinks(devId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String api) {
                resultError(3, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String api) {
                // The Boolean from the cloud is forwarded as it came, so a caller reading code 4
                // should still check its value.
                resultSuccess(4, result);
            }
        });
    }

    /**
     * Cancels the requests of this model's business object.
     */
    @Override
    public void onDestroy() {
        business.cancelAll();
    }
}
