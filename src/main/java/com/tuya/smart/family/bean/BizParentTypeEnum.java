package com.tuya.smart.family.bean;

/** BizParentTypeEnum: written from its callers in this repo; holds only the members they use (first pass). */
public enum BizParentTypeEnum {
    DEVICE, GROUP;
}
