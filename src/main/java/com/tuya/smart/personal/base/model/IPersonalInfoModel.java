package com.tuya.smart.personal.base.model;

/** IPersonalInfoModel: interface that its callers use. */
public interface IPersonalInfoModel {
}
