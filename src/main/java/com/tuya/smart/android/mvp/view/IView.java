package com.tuya.smart.android.mvp.view;

/** A view of the MVP screens. */
public interface IView {
}
