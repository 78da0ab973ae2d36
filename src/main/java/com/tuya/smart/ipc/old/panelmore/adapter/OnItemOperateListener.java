package com.tuya.smart.ipc.old.panelmore.adapter;

/** Receives the user's actions on settings rows, by row id. */
public interface OnItemOperateListener {

    void onClick(String id);

    void onChecked(String id, boolean checked);

    void onProgressChanged(String id, int progress);
}
