package com.tuya.smart.android.mvp.model;

/** A model of the MVP screens. */
public interface IModel {
    void onDestroy();
}
