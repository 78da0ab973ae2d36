package com.tuya.social.amazon.bean;

import android.net.Uri;

/** ThirdIntegrationBean. */
public class ThirdIntegrationBean {
    private int group;
    private Object nameKey;
    private Object iconV2;
    private Object attributeKey;
    private Uri.Builder url;
    private boolean isNeedDeal;
    private String iconShow;
    private Object remark;

    public int getGroup() {
        return group;
    }

    public Object getNameKey() {
        return nameKey;
    }

    public Object getIconV2() {
        return iconV2;
    }

    public Object getAttributeKey() {
        return attributeKey;
    }

    public Uri.Builder getUrl() {
        return url;
    }

    public boolean isIsNeedDeal() {
        return isNeedDeal;
    }

    public String getIconShow() {
        return iconShow;
    }

    public Object getRemark() {
        return remark;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setNameKey(Object nameKey) {
        this.nameKey = nameKey;
    }

    public void setIconV2(Object iconV2) {
        this.iconV2 = iconV2;
    }

    public void setAttributeKey(Object attributeKey) {
        this.attributeKey = attributeKey;
    }

    public void setUrl(Uri.Builder url) {
        this.url = url;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }

    public void setIconShow(String iconShow) {
        this.iconShow = iconShow;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }
}
