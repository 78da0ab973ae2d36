/*
 * Holds one device's id, gateway id, name, icon, uuid, product and online flag as private fields
 * with plain getters and setters and no other logic. Strings read null and the flag reads false
 * until they are set.
 */
package com.tuya.smart.interior.device.bean;

/** A device the cloud reports as activated with a pairing token. */
public class GwDevResp {
    private String id;
    private String gwId;
    private String name;
    private String iconUrl;
    private String uuid;
    private String productId;
    /**
     * The accessors are isOnline() and setOnline(boolean) while the field is named isOnline, so
     * code that maps by field name and code that maps by accessor name see different property
     * names.
     */
    private boolean isOnline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
