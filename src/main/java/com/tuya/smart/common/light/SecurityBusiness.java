/*
 * Issues security API calls as asynchronous requests through the Business base class. Each method
 * builds an ApiParams with an API name and version 1.0, scopes it with setGid(gid), and adds any
 * post fields. It then passes the params with a result class to asyncRequest for a single object
 * or asyncArrayList for a list, and the listener receives the parsed result.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;

import java.util.ArrayList;

/**
 * @描述 ：安防业务
 */
public class SecurityBusiness extends Business {

    /**
     * 任务紧急启动
     */
    public void startAlarm(Long gid, Integer type, ResultListener<Boolean> resultListener) {
        // The alarm type is sent as the post field type, and the response is parsed as a Boolean.
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.task.alarm.start", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 获取网关列表
     */
    public void getGatewayList(Long gid, ResultListener<ArrayList<String>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.location.gateway.list", "1.0");
        apiParams.setGid(gid);
        // asyncArrayList parses the response as a list, here of plain strings.
        asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * 获取home当前模式
     */
    public void getHomeMode(Long gid, ResultListener<HomeModeGetBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.get", "1.0");
        apiParams.setGid(gid);
        // A single-object response, parsed into HomeModeGetBean.
        asyncRequest(apiParams, HomeModeGetBean.class, resultListener);
    }

    /**
     * 获取忽略详情列表
     */
    public void getBypassDetails(Long gid, ResultListener<ArrayList<BypassDetailBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.task.bypass.get", "1.0");
        apiParams.setGid(gid);
        // Same list pattern as the gateway call, with BypassDetailBean elements.
        asyncArrayList(apiParams, BypassDetailBean.class, resultListener);
    }

    /**
     * 获取异常告警列表
     */
    public void getDpAbnormal(Long gid, ResultListener<ArrayList<DpAbnormalBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.dp.abnormal.get", "1.0");
        apiParams.setGid(gid);
        // A list of DpAbnormalBean for the given gid.
        asyncArrayList(apiParams, DpAbnormalBean.class, resultListener);
    }

    /**
     * 获取家庭信息
     */
    public void getHomeInfo(Long gid, ResultListener<HomeInfoBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.home.info.get", "1.0");
        apiParams.setGid(gid);
        // A single HomeInfoBean for the given gid.
        asyncRequest(apiParams, HomeInfoBean.class, resultListener);
    }

    /**
     * 切换home模式
     */
    public void switchHomeMode(Long gid, String mode, ResultListener<String> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.switch", "1.0");
        apiParams.setGid(gid);
        // The target mode goes in the post field mode; the reply reaches the listener as a String.
        apiParams.putPostData("mode", mode);
        asyncRequest(apiParams, String.class, resultListener);
    }


}
