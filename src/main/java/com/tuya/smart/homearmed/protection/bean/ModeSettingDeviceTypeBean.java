package com.tuya.smart.homearmed.protection.bean;

import com.tuya.smart.homearmed.base.widget.adapter.entity.MultiItemEntity;

/**
 * Row of the mode-setting device list. itemType: 0 gateway (top) row, 1 device row, 2 bottom row,
 * 3 tip row. Holds the names and icon shown, whether the row is checked or fixed, and for a
 * gateway row whether it has sub devices and whether all of them are unselected.
 */
public class ModeSettingDeviceTypeBean implements MultiItemEntity {

    private int itemType;
    private String productName;
    private String deviceName;
    private String deviceUrl;
    private boolean check;
    private boolean fixed;
    private boolean hasSubDevice;
    private boolean allSubDeviceUnSelected;
    private boolean bottomTitle;

    public ModeSettingDeviceTypeBean() {
    }

    public ModeSettingDeviceTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean getHasSubDevice() {
        return hasSubDevice;
    }

    public void setHasSubDevice(boolean hasSubDevice) {
        this.hasSubDevice = hasSubDevice;
    }

    public boolean isAllSubDeviceUnSelected() {
        return allSubDeviceUnSelected;
    }

    public void setAllSubDeviceUnSelected(boolean allSubDeviceUnSelected) {
        this.allSubDeviceUnSelected = allSubDeviceUnSelected;
    }

    public boolean isBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(boolean bottomTitle) {
        this.bottomTitle = bottomTitle;
    }
}
