package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import java.util.List;

/** ISoundCheckModel: camera contract, implemented by SoundCheckPanelModel.java; members are the ones the code calls or overrides. */
public interface ISoundCheckModel {

    void operate(String dpId, ICameraFunc.OPERATE_TYPE operate_type, boolean bValue);

    List<IDisplayableItem> getItems();
}
