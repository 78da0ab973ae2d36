package com.tuya.smart.family.base.constant;

/** ShareType: written from its callers in this repo; holds only the members they use (first pass). */
public enum ShareType {
    TYPE_APP, TYPE_COPY, TYPE_EMAIL, TYPE_MORE, TYPE_QQ, TYPE_SMS, TYPE_WX;
}
