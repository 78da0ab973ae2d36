/*
 * Uses one LinkageBusiness to fetch a device's DP names and link info and to save DP info, and
 * turns each network callback into a handler message code through BaseModel's resultSuccess and
 * resultError or a bare message. loadDpInfo always goes on to loadLinkInfo, whether the name query
 * succeeds or fails. A caller of loadDpInfo can therefore get a LOAD_DPINFO_SUCCESS message
 * followed by a link info success or error.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.bean.LinkInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads DP names and link info and saves DP info, reporting results through the handler.
 */
public class DeviceLinkModel extends BaseModel {

    //1
    private static final int LOAD_LINKINFO_ERROR = 1;
    //2
    private static final int LOAD_LINKINFO_SUCCESS = 2;
    //3
    private static final int SAVE_DPINFO_ERROR = 3;
    //4
    private static final int SAVE_DPINFO_SUCCESS = 4;
    //5
    private static final int LOAD_DPINFO_SUCCESS = 5;

    /**
     * Created once per model in the constructor; onDestroy cancels the requests issued through it.
     */
    public LinkageBusiness business;

    public DeviceLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        business = new LinkageBusiness();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests still pending on this business instance when the model is torn
        // down.
        business.cancelAll();
    }

    public void loadLinkInfo(String gwId, String devId) {
        business.queryDpInfo(gwId, devId, new Business.ResultListener<LinkInfoBean>() {
            @Override
            public void onFailure(BusinessResponse res, LinkInfoBean bizData, String errMsg) {
                // The code and message come from the response object, not from the errMsg
                // argument.
                resultError(LOAD_LINKINFO_ERROR, res.getErrorCode(), res.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse res, LinkInfoBean bizData, String errMsg) {
                resultSuccess(LOAD_LINKINFO_SUCCESS, bizData);
            }
        });
    }

    public void loadDpInfo(final String gwId, final String devId) {
        business.queryMultiDpI18n(gwId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> bizzData, String s) {
                // A failed DP name query is not reported; link info is still requested.
                loadLinkInfo(gwId, devId);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> bizzData, String s) {
                // When the list is null, no DP message is sent, but link info is still loaded
                // below.
                if (bizzData != null) {
                    HashMap<String, String> map = new HashMap<>();
                    for (DeviceDpInfoBean bean : bizzData) {
                        // Maps DP id to display name; if an id repeats, the later bean's name
                        // wins.
                        map.put(bean.getDpId(), bean.getName());
                    }
                    resultSuccess(LOAD_DPINFO_SUCCESS, map);
                }
                loadLinkInfo(gwId, devId);
            }
        });
    }

    /**
     * oldName is passed as the value handed to saveDpInfo.
     */
    public void renameDevice(String gwId, String devId, String oldName) {
        business.saveDpInfo(gwId, devId, oldName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse res, Boolean bizData, String errMsg) {
                resultError(SAVE_DPINFO_ERROR, res.getErrorCode(), res.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse res, Boolean bizData, String errMsg) {
                // On success only the message code is sent; the Boolean result is not passed on.
                mHandler.sendEmptyMessage(SAVE_DPINFO_SUCCESS);
            }
        });
    }
}
