package com.tuya.sdk.home.bean;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/** Merged data of a home detail reply, as passed through the home list interceptors: its products. */
public class TuyaListDataBean implements java.io.Serializable {

    private List<ProductBean> productBeen;

    public List<ProductBean> getProductBeen() {
        return productBeen;
    }

    public void setProductBeen(List<ProductBean> productBeen) {
        this.productBeen = productBeen;
    }
}
