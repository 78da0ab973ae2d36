package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraTimeZoneSelectModel: camera contract, implemented by TimeZoneSelectModel.java; members are the ones the code calls or overrides. */
public interface ICameraTimeZoneSelectModel {

    List<IDisplayableItem> getItems();

    void onItemSelected(String id);
}
