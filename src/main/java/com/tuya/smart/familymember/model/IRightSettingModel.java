package com.tuya.smart.familymember.model;

/** IRightSettingModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRightSettingModel {
}
