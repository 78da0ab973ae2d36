/*
 * Model layer for three levels of category data. It forwards lookups and requests to a
 * TyGuideDeviceService fetched from ServiceLocator. Asynchronous replies become inherited
 * resultSuccess and resultError messages, keyed by the companion's integer codes. Synchronous
 * getters return the service's values directly, while the load and update methods report only
 * through those messages. leadEnabled is the only mutable state, and it changes only how a
 * level-two reply is handled.
 */
package com.tuya.smart.activator.device.list.contract.model

import android.content.Context
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.common.light.LazyBase
import com.tuya.smart.common.light.ServiceLocator

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), INDeviceTypeModel {
    private val tyGuideDeviceServiceLazy = LazyBase.lazy {
        // This is a nullable cast, so a null lookup result makes every member below do nothing or
        // return null instead of throwing.
        ServiceLocator.getInstance().getService(TyGuideDeviceService::class.java.name) as TyGuideDeviceService?
    }
    /**
     * It defaults to false and is read only in the level-two success callback.
     */
    private var leadEnabled: Boolean = false
    val tyGuideDeviceServiceImpl: TyGuideDeviceService?
        get() = tyGuideDeviceServiceLazy.value

    /**
     * A null from any of these getters may mean either that the service is missing or that the
     * service itself returned null.
     */
    override fun getLeadCategory(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.pbpdpdp();
    }

    override fun getRecommendCategory(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.pqdbppq();
    }

    override fun getSelectedCategory(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.pbddddb();
    }

    override fun setLeadEnabled(leadEnabled: Boolean) {
        this.leadEnabled = leadEnabled;
    }

    override fun loadGuideInfo() {
        tyGuideDeviceServiceImpl?.bdpdqbp(1, object : IResultResponse<TyGuideInfoBean> {
            override fun onSuccess(t: TyGuideInfoBean?) {
                // A null body is dropped silently, and so is a list with no entries. In both cases
                // the caller gets neither a success nor an error message.
                t ?: return
                if (t.activatorLeadList.size > 0) {
                    resultSuccess(CUSTOM_CATEGORY_REQUEST_SUCCESS, t);
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(REQUEST_FAILURE, errorCode, errorMessage);
            }

        });
    }

    override fun loadLevelOneCategories() {
        tyGuideDeviceServiceImpl?.bdpdqbp(object : IResultResponse<List<CategoryLevelOneBean>?> {
            override fun onSuccess(t: List<CategoryLevelOneBean>?) {
                // Unlike loadGuideInfo, this reports a null list as an error with code data_empty.
                // An empty list still counts as success.
                if (t != null) {
                    resultSuccess(LEVEL_ONE_CATEGORY_REQUEST_SUCCESS, t);
                } else {
                    resultError(REQUEST_FAILURE, "data_empty", "data is null");
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(REQUEST_FAILURE, errorCode, errorMessage);
            }

        });
    }

    override fun loadLevelTwoCategories(level1Code: String, typeCode: Int) {
        tyGuideDeviceServiceImpl?.bdpdqbp(level1Code, typeCode, object : IResultResponse<List<CategoryLevelTwoBean>> {
            override fun onSuccess(t: List<CategoryLevelTwoBean>?) {
                if (t != null) {
                    // When lead is enabled and there is neither a selected nor a lead category,
                    // the level-one categories are requested as well. That reply arrives as its
                    // own separate message, independent of the level-two success posted just
                    // below.
                    if (leadEnabled && getSelectedCategory() == null && getLeadCategory() == null) {
                        loadLevelOneCategories();
                    }
                    resultSuccess(LEVEL_TWO_CATEGORY_REQUEST_SUCCESS, t);
                } else {
                    resultError(REQUEST_FAILURE, "data_empty", "data is null");
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(REQUEST_FAILURE, errorCode, errorMessage);
            }
        })
    }

    /**
     * Synchronous counterpart of loadLevelTwoCategories: it returns the service's answer directly
     * and posts no message.
     */
    override fun getLevelTwoCategories(level1Code: String, typeCode: Int): List<CategoryLevelTwoBean>? {
        return tyGuideDeviceServiceImpl?.bdpdqbp(level1Code, typeCode)
    }

    override fun getCustomCategory(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.pbpdbqp()
    }

    override fun clearCache() {
        tyGuideDeviceServiceImpl?.qpppdqb()
    }

    /**
     * Synchronous lookup. updateCategory below sends the same two arguments to the asynchronous
     * overload.
     */
    override fun getThirdCategory(categoryCode: Int, bizValue: String): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.bdpdqbp(categoryCode, bizValue)
    }
    
    override fun updateCategory(levelThirdBean: CategoryLevelThirdBean, categoryCode: Int, bizValue: String) {
        tyGuideDeviceServiceImpl?.bdpdqbp(categoryCode, bizValue, object : IResultResponse<CategoryLevelThirdBean> {
            override fun onSuccess(t: CategoryLevelThirdBean?) {
                if (t == null) {
                    resultError(REQUEST_FAILURE, "data_empty", "data is null");
                } else {
                    // Only display, the lead flag and linkModes are copied into the caller's bean,
                    // in place. Its other fields are left as they were, and the same bean is then
                    // posted, so anyone else holding that reference also sees the change.
                    levelThirdBean.display = t.display;
                    levelThirdBean.setEnableLead(t.isEnableLead);
                    levelThirdBean.linkModes = t.linkModes;
                    resultSuccess(UPDATE_CATEGORY_SUCCESS, levelThirdBean);
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(REQUEST_FAILURE, errorCode, errorMessage);
            }

        })
    }

    /**
     * This model holds nothing of its own that needs releasing.
     */
    override fun onDestroy() {
    }

    companion object {
        /**
         * Every failure posts the same REQUEST_FAILURE code, whatever its cause. Receivers tell
         * causes apart by the errorCode string, for example data_empty.
         */
        private const val REQUEST_FAILURE = 1011111
        private const val LEVEL_ONE_CATEGORY_REQUEST_SUCCESS = 1021111
        private const val LEVEL_TWO_CATEGORY_REQUEST_SUCCESS = 1041111
        private const val UPDATE_CATEGORY_SUCCESS = 1061111
        private const val CUSTOM_CATEGORY_REQUEST_SUCCESS = 1081111
    }
}
