package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

/**
 * One device found by a search: a LAN gateway (hgwBean) or a lightning device
 * (lightningSearchBean), with the product name and icon looked up for it.
 */
public class SearchDeviceInfoBean {
    private HgwBean hgwBean;
    private LightningSearchBean lightningSearchBean;
    private String name;
    private String icon;

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    public LightningSearchBean getLightningSearchBean() {
        return lightningSearchBean;
    }

    public void setLightningSearchBean(LightningSearchBean lightningSearchBean) {
        this.lightningSearchBean = lightningSearchBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
