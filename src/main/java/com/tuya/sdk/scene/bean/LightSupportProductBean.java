/*
 * Holds the product IDs that filterLightProductIds receives back from the server as supported.
 */
package com.tuya.sdk.scene.bean;

import java.util.List;

public class LightSupportProductBean {
    public List<String> supportProductIds;

    public List<String> getSupportProductIds() {
        return supportProductIds;
    }

    public void setSupportProductIds(List<String> supportProductIds) {
        this.supportProductIds = supportProductIds;
    }
}
