/*
 * Void load calls for guide info and both category levels sit beside getters for the lead,
 * recommended, selected, custom and third-level categories, plus a cache clear and an update.
 */
package com.tuya.smart.activator.device.list.contract.model.interfaces;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;

import java.util.List;

/** Model of the category picker; asynchronous loads answer through the presenter's handler. */
public interface INDeviceTypeModel {
    CategoryLevelThirdBean getLeadCategory();

    CategoryLevelThirdBean getRecommendCategory();

    CategoryLevelThirdBean getSelectedCategory();

    void setLeadEnabled(boolean leadEnabled);

    void loadGuideInfo();

    void loadLevelOneCategories();

    /**
     * This and getLevelTwoCategories take the same key pair, a level-one code and a type code, so
     * a load and a later read must pass matching values.
     */
    void loadLevelTwoCategories(String level1Code, int typeCode);

    List<CategoryLevelTwoBean> getLevelTwoCategories(String level1Code, int typeCode);

    CategoryLevelThirdBean getCustomCategory();

    void clearCache();

    CategoryLevelThirdBean getThirdCategory(int categoryCode, String bizValue);

    void updateCategory(CategoryLevelThirdBean levelThirdBean, int categoryCode, String bizValue);
}
