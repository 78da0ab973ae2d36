package com.tuya.smart.family.base.bean;

/** MemberDeviceBean: written from its callers in this repo; holds only the members they use (first pass). */
public class MemberDeviceBean {
}
