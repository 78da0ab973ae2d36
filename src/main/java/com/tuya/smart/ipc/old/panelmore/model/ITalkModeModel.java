package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import java.util.List;

/** ITalkModeModel: camera contract, implemented by TalkModeModelImpl.java; members are the ones the code calls or overrides. */
public interface ITalkModeModel {

    List<IDisplayableItem> getDisplayItems();

    void setTalkMode(int mode);

    void dispatchOperate(String cmd, ICameraFunc.OPERATE_TYPE type, boolean isOpen);
}
