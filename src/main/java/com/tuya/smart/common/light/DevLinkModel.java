/*
 * Holds the linkage entries for a device and keeps a local list in step with the server through a
 * LinkageBusiness instance. loadDevLinks replaces the list with the server result and reports code
 * 2; removeDevLink deletes one entry on the server and, on success, trims the local list and
 * reports code 4. Failures report codes 1 and 3 with the server's error code and message.
 * removeDevLink's position indexes the list as last loaded, so a load must come first. onDestroy
 * cancels pending requests.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DevLinkBean;

import java.util.ArrayList;
import java.util.List;

public class DevLinkModel extends BaseModel{

    public LinkageBusiness business;
    public List<DevLinkBean> devLinks;

    public DevLinkModel(Context context, SafeHandler handler){
        super(context, handler);
        business = new LinkageBusiness();
        devLinks = new ArrayList<>();
    }
    /**
     * pos must be a valid index into devLinks, or get throws; devId must not be null. When the
     * entry's device is the given device, success clears the whole list; otherwise only the entry
     * at pos is dropped.
     */
    public void removeDevLink(final int pos,final String devId){
        final DevLinkBean bean = devLinks.get(pos);
        if (bean != null) {
            final boolean removeAll = devId.equals(bean.getDevId());
            // The server deletion is keyed by the entry's device id, not by its position.
            business.deleteDevLinks(bean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean data, String code) {
                    resultError(3,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean data, String code) {
                    if (removeAll) {
                        devLinks.clear();
                    } else {
                        devLinks.remove(pos);
                    }
                    resultSuccess(4, devLinks);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        business.cancelAll();
    }

    public void loadDevLinks(String devId) {

        business.queryDevLinks(devId, new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DevLinkBean> linkBeans, String s) {
                resultError(1,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DevLinkBean> listResultBar, String s) {
                // A null result reports neither success nor error and leaves the local list as it
                // was.
                if (listResultBar != null) {
                    devLinks.clear();
                    devLinks.addAll(listResultBar);
                    resultSuccess(2, listResultBar);
                }
            }
        });
    }

    public int getDevLinkCount() {
        return devLinks.size();
    }
}
