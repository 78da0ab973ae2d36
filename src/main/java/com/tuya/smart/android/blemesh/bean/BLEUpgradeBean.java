package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/** Firmware update facts of a BLE device: those of UpgradeInfoBean plus the file's url and MD5. */
public class BLEUpgradeBean extends UpgradeInfoBean {
    private String md5;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
