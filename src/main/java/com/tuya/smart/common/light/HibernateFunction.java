/*
 * Supplies the hibernate entry of a camera settings list: support and the switch state are read
 * from the camera manager each time, and toggling the switch is passed straight to it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class HibernateFunction extends BaseCameraFunc2 {


  public ITuyaMqttCameraDeviceManager cameraManager;

  public HibernateFunction(ITuyaMqttCameraDeviceManager cameraManager, int id) {
    super(id);
    this.cameraManager = cameraManager;
  }

  @Override
  public boolean isSupported() {
    return cameraManager.isHibernateSupported();
  }

  @Override
  public int getTitleResId() {
    return R.string.ipc_basic_hibernate;
  }

  @Override
  public List<IDisplayableItem> buildItems(Context context) {
    List<IDisplayableItem> settingItems = new ArrayList<>();
    // Builds a single switch item with this function's id and title, in the middle position,
    // checked when hibernate is currently open.
    settingItems.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, cameraManager.isHibernateOpen()));
    return settingItems;
  }

  @Override
  public void onOperate(String item, ICameraFunc.OPERATE_TYPE operateType, boolean isChecked, Handler handler) {
    // Only isChecked is used; item, operate type and handler are ignored, so nothing is posted
    // back here.
    cameraManager.enableHibernate(isChecked);
  }
}
