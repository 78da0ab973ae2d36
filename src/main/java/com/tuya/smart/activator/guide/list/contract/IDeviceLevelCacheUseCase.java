/*
 * Declares the category store as three kinds of call: gateway accessors, callback requests for
 * each level, and direct cached lookups. Each gateway has both a get and a load read beside its
 * setter. Level 2 and level 3 each come as a pair: a callback form and a Cached form that takes
 * the same keys but returns its value directly.
 */
package com.tuya.smart.activator.guide.list.contract;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;

import java.util.List;

/** Category levels and gateway categories, kept in memory and on disk, fetched when missing. */
public interface IDeviceLevelCacheUseCase {
    CategoryLevelThirdBean getWifiGateway();

    CategoryLevelThirdBean loadWifiGateway();

    CategoryLevelThirdBean getCableGateway();

    CategoryLevelThirdBean loadCableGateway();

    void setWifiGateway(CategoryLevelThirdBean bean);

    void setCableGateway(CategoryLevelThirdBean bean);

    void getLevel1Categories(IResultResponse<List<CategoryLevelOneBean>> callback);

    void getLevel2Categories(String levelCode, int level, IResultResponse<List<CategoryLevelTwoBean>> callback);

    void getLevel3Category(int level, String bizValue, IResultResponse<CategoryLevelThirdBean> callback);

    List<CategoryLevelTwoBean> getCachedLevel2Categories(String levelCode, int level);

    CategoryLevelThirdBean getCachedLevel3Category(int level, String bizValue);

    void clearCache();
}
