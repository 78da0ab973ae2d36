package com.tuya.smart.panel.base.bean;

import java.io.Serializable;

/** One of a product's stock pictures (tuya.m.product.default.image.list); handed to IconChooseActivity in its intent. */
public class ProductImageBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
