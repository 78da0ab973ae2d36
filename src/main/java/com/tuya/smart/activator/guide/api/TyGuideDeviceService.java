package com.tuya.smart.activator.guide.api;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.common.light.BaseFragment2;

import java.util.List;

/**
 * The pairing guide micro-service: category levels, guide tips and the chosen categories. Found
 * by its class name in the service registry. Member names are the ones its callers use.
 */
public abstract class TyGuideDeviceService extends BaseFragment2 {

    /** The lead category. */
    public abstract CategoryLevelThirdBean pbpdpdp();

    /** The recommended category. */
    public abstract CategoryLevelThirdBean pqdbppq();

    /** The category the user chose last. */
    public abstract CategoryLevelThirdBean pbddddb();

    /** The custom category. */
    public abstract CategoryLevelThirdBean pbpdbqp();

    /** Drops the cached categories. */
    public abstract void qpppdqb();

    /** Guide tips of a device group. */
    public abstract void bdpdqbp(int deviceGroupId, IResultResponse<TyGuideInfoBean> callback);

    /** First-level categories. */
    public abstract void bdpdqbp(IResultResponse<List<CategoryLevelOneBean>> callback);

    /** Second-level categories of a first-level code. */
    public abstract void bdpdqbp(String level1Code, int type, IResultResponse<List<CategoryLevelTwoBean>> callback);

    /** Cached second-level categories, or null. */
    public abstract List<CategoryLevelTwoBean> bdpdqbp(String level1Code, int type);

    /** Cached third-level category, or null. */
    public abstract CategoryLevelThirdBean bdpdqbp(int categoryCode, String bizValue);

    /** Third-level category of a group and value, fetched when not cached. */
    public abstract void bdpdqbp(int categoryCode, String bizValue, IResultResponse<CategoryLevelThirdBean> callback);

    /** Same as {@link #bdpdqbp(int, String, IResultResponse)}. */
    public void requestCategoryBean(int categoryCode, String bizValue, IResultResponse<CategoryLevelThirdBean> callback) {
        bdpdqbp(categoryCode, bizValue, callback);
    }

    /** Keeps the Wi-Fi gateway category. */
    public abstract void setWnGatewayBean(CategoryLevelThirdBean bean);

    /** Keeps the other (cable) gateway category. */
    public abstract void setOtherGatewayBean(CategoryLevelThirdBean bean);
}
