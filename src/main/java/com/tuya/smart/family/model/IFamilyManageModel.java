package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

/** IFamilyManageModel: model of the family list screen (home list, home details). */
public interface IFamilyManageModel {
    void loadHomeList();

    void collectHomeIds(List<FamilyBean> beanList);

    void loadHomeDetail(long homeId, FamilyBean bean);

    void onDestroy();
}
