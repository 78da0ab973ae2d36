/*
 * Plain data holder for one product record, the element type into which
 * LightExtraBusiness.getStandardProductList parses its response list. Fields are public and also
 * exposed through getters and setters, so either form reads and writes the same value.
 */
package com.tuya.sdk.device.bean;

import java.util.List;

public class StandardProduct {
    public String productId;
    public int productType;
    public boolean lightStandard;
    /**
     * Stays null until it is set or filled from a response, so callers should check it before
     * iterating.
     */
    public List<String> supportJoinGroupProductIds;

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public List<String> getSupportJoinGroupProductIds() {
        return supportJoinGroupProductIds;
    }

    public boolean isLightStandard() {
        return lightStandard;
    }

    public void setLightStandard(boolean lightStandard) {
        this.lightStandard = lightStandard;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSupportJoinGroupProductIds(List<String> supportJoinGroupProductIds) {
        this.supportJoinGroupProductIds = supportJoinGroupProductIds;
    }
}
