package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.NetworkCheckBean;
import com.tuya.smart.panel.base.bean.RssiExtremityBean;

import java.util.List;

/** INetworkCheck: the device network check: its rows, the check's result and the signal extremes. */
public interface INetworkCheck {

    /** The measured rows (signal, IP and, when known, MAC), or a failed check. */
    public interface CheckResultCallback {
        void onCheckSuccess(List<NetworkCheckBean> list);

        void onCheckFailed();
    }

    public interface GetRssiExtremityCallback {
        void onRssiSuccess(RssiExtremityBean bean);

        void onRssiFailed();
    }

    /** The check's data as the screen asks for it. */
    public interface INetworkCheckModelView {
        List<NetworkCheckBean> getNetworkCheckList();

        void startNetworkCheck(String devId, CheckResultCallback resultCallback);

        void measureRssiExtremity(String devId, GetRssiExtremityCallback callback);
    }
}
