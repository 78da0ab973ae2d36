/*
 * Holds a device's id, category and integer product type as public fields, with plain getters and
 * setters and no validation.
 */
package com.tuya.smart.activator.bind.success.bean;

public class DeviceAreaBean {
    /**
     * Stays 0 until set, while the two strings stay null.
     */
    public int productType;
    public String category; //设备分类
    public String devId;

    public String getCategory() {
        return category;
    }

    public String getDevId() {
        return devId;
    }

    public int getProductType() {
        return productType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
