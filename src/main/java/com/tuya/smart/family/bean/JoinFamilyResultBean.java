package com.tuya.smart.family.bean;

/** JoinFamilyResultBean: written from its callers in this repo; holds only the members they use (first pass). */
public class JoinFamilyResultBean {
}
