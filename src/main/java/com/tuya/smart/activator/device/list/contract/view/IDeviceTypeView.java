/*
 * The first level arrives as plain names, the second as grid cells, and errors as a code and
 * message pair.
 */
package com.tuya.smart.activator.device.list.contract.view;

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;

import java.util.List;

/** The category picker page as its presenter drives it. */
public interface IDeviceTypeView {
    void showCategoryLevel1(List<String> level1Names);

    void showCategoryLevel2(List<GrideData> gridData);

    void showGuideSecond(TyGuideInfoBean guideInfoBean);

    void getErrMsg(String errorCode, String errorMsg);
}
