package com.tuya.smart.familymember.view;

/** IRightSettingView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRightSettingView {
}
