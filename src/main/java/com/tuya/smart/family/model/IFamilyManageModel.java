package com.tuya.smart.family.model;

/** IFamilyManageModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFamilyManageModel {
}
