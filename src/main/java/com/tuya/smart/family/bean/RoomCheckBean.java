package com.tuya.smart.family.bean;

/** RoomCheckBean: written from its callers in this repo; holds only the members they use (first pass). */
public class RoomCheckBean {
}
