/*
 * Declares the category cache as two kinds of call. Getters return a value directly, while fetch
 * methods deliver their result through IResultResponse onSuccess or onError instead of a return
 * value. The same keys recur in both kinds: levelCode with level selects a second-level list, and
 * deviceGroupId with bizValue selects a third-level category. TyGuideDeviceServiceImpl calls
 * methods with these names on DeviceLevelCacheManager.
 */
package com.tuya.smart.activator.guide.list;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;

import java.util.List;

/** The category picker's data: cached lookups, the chosen and recent categories, and fetches. */
public interface IDeviceLevelCache {
    List<CategoryLevelTwoBean> getCategoryLevelTwoList(String levelCode, int level);

    CategoryLevelThirdBean getSelectedCategory();

    CategoryLevelThirdBean getLastCategory();

    CategoryLevelThirdBean getDefaultCategory();

    CategoryLevelThirdBean getRecentCategory();

    CategoryLevelThirdBean getCategoryLevelThird(int deviceGroupId, String bizValue);

    void saveCategory(CategoryLevelThirdBean bean);

    void removeCategory(CategoryLevelThirdBean bean);

    void clearCache();

    void fetchCategoryLevelOne(IResultResponse<List<CategoryLevelOneBean>> callback);

    void fetchCategoryLevelTwo(String levelCode, int level, IResultResponse<List<CategoryLevelTwoBean>> callback);

    void fetchCategoryLevelThird(int deviceGroupId, String bizValue, IResultResponse<CategoryLevelThirdBean> callback);
}
