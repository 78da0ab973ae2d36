/*
 * Mutable holder filled through setters; each getter returns exactly what was stored, null until
 * set, with no copying or checks.
 */
package com.tuya.smart.activator.entrance.bean;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import java.util.List;

/** The action data of a scanned pairing QR code: the device (id, uuid, product), the pairing token, and the category to pair with plus the gateway categories. */
public class ScanActionDataBean {
    /**
     * id and uuid are separate fields; nothing here links them or requires either one to be set.
     */
    private String id;
    private String uuid;
    private String token;
    private String productId;
    private CategoryLevelThirdBean productSchemeData;
    /**
     * Stored by reference, so a caller that changes the list after setWgList also changes what
     * getWgList returns.
     */
    private List<CategoryLevelThirdBean> wgList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public CategoryLevelThirdBean getProductSchemeData() {
        return productSchemeData;
    }

    public void setProductSchemeData(CategoryLevelThirdBean productSchemeData) {
        this.productSchemeData = productSchemeData;
    }

    public List<CategoryLevelThirdBean> getWgList() {
        return wgList;
    }

    public void setWgList(List<CategoryLevelThirdBean> wgList) {
        this.wgList = wgList;
    }
}
