package com.tuya.smart.panel.newota.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import java.util.List;

/** IUpdateInfoParse: written from its callers in this repo; holds only the members they use (first pass). */
public interface IUpdateInfoParse {
    void onError(String arg0, String arg1);
    void onReceivedInfo(List<UpgradeInfoBean> arg0);
}
