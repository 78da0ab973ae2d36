package com.tuya.smart.scene.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cloud reply holding the guide banner items of the scene tab.
 */
public class BannerLeadListWrapper implements Serializable {

    public List<BannerLeadBean> bannerLeadList;

    public List<BannerLeadBean> getBannerLeadList() {
        return bannerLeadList;
    }

    public void setBannerLeadList(List<BannerLeadBean> bannerLeadList) {
        this.bannerLeadList = bannerLeadList;
    }
}
