package com.tuya.smart.homearmed.camera.adapter;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Clicks in the security camera grid: on a cover, on a playing video, or on the open-panel button.
 */
public interface OnItemClickListener {
    void onCoverClick(int position);

    void onVideoClick(int position);

    void onGoPanelClick(DeviceBean deviceBean);
}
