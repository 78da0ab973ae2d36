package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import java.util.List;

/**
 * The list of one device's tap-to-run scenes and automations.
 */
public interface IManualAndSmartView {
    void setNullPage();

    void updateList(int index, SmartSceneBean scene, int type);

    void showNoPermissionDialog();

    void setRecycler(List<SmartSceneBean> scenes, int type);
}
