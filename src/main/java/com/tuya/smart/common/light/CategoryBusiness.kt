/*
 * Wraps the category and guide endpoints as asynchronous requests on the Business base. Each
 * method builds an ApiParams from an API name and version and marks it as needing a session. It
 * adds any POST fields and passes the parsed result to the caller's listener. Single objects go
 * through asyncRequest and lists through asyncArrayList. Every method except requestLangSupport
 * also sets setThrowCache(true), and the object keeps no state of its own.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/**
 * 　description ：品类接口请求对象
 */
object CategoryBusiness : Business() {

    /**
     * 返回品类第一级信息
     *
     * @param listener 结果回调
     */
    fun requestLevelOneList(listener: ResultListener<CategoryResultBean>) {
        val apiParams = ApiParams("tuya.m.category.scheme.level.one.list", "2.0")
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        asyncRequest(apiParams, CategoryResultBean::class.java, listener)
    }


    /**
     * api 判断语言是否支持网络搜索
     */
    fun requestLangSupport(listener: ResultListener<Boolean>) {
        val apiParams = ApiParams("tuya.m.product.nerwork.search.lang.support", "1.0")
        apiParams.setSessionRequire(true)
        // The response is parsed as a plain Boolean rather than a bean, so the listener receives
        // only the support flag.
        asyncRequest(apiParams, Boolean::class.java, listener)
    }


    /**
     * 品类接口  返回二级以后的数据
     *
     * @param levelOneCode 一级大分类的标识
     * @param type         类型
     * @param listener     结果回调
     */
    fun requestSubCategories(levelOneCode: String, type: Int, listener: ResultListener<ArrayList<CategoryLevelTwoBean>>) {
        val apiParams = ApiParams("tuya.m.category.scheme.sub.list", "2.0")
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // The level-one code chosen from requestLevelOneList's result is sent as a POST field
        // together with the type.
        apiParams.putPostData("levelOneCode", levelOneCode)
        apiParams.putPostData("type", type)
        // asyncArrayList is used instead of asyncRequest because this endpoint returns a list,
        // delivered as ArrayList<CategoryLevelTwoBean>.
        asyncArrayList(apiParams, CategoryLevelTwoBean::class.java, listener)
    }

    /**
     * 获取引导提示信息
     *
     * @param type     类型
     * @param listener 结果回调
     */
    fun requestLeadTip(type: Int, listener: ResultListener<TyGuideInfoBean>) {
        val apiParams = ApiParams("tuya.m.common.lead.tip", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, TyGuideInfoBean::class.java, listener)
    }

    /**
     * 品类接口  返回三级详情数据
     *
     * @param type     业务类型
     * @param bizValue 业务值
     * @param listener 结果回调
     */
    fun requestThirdDetail(type: Int, bizValue: String, listener: ResultListener<CategoryLevelThirdBean>) {
        val apiParams = ApiParams("tuya.m.category.scheme.third.detail", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("bizValue", bizValue)
        // The type parameter is sent under the key "bizType", not "type" as in
        // requestSubCategories and requestLeadTip.
        apiParams.putPostData("bizType", type)
        asyncRequest(apiParams, CategoryLevelThirdBean::class.java, listener)
    }
}
