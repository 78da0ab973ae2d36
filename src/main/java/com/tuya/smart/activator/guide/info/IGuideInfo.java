package com.tuya.smart.activator.guide.info;

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;

/** Looks up the pairing lead tips of a device group. */
public interface IGuideInfo {
    void queryGuideInfo(int deviceGroupId, IResultResponse<TyGuideInfoBean> callback);
}
