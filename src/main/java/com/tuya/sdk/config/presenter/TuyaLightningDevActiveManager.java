/*
 * Drives discovery and activation of devices through one or more gateways, each named by a server
 * id, and reports results to listeners. startSearch registers this object for TextInfo payloads
 * over MQTT and asks each gateway's IDevModel to search; onResult turns each TextInfo into a
 * LightningSearchBean for mSearchListener, and stopSearch stops those gateways and unregisters.
 * startActive groups the chosen beans by server id and starts configuration on each gateway. It
 * then polls activation status by token while a main-thread timeout is armed. A device reported
 * through onDevOnline is fetched from the server and handed to onActiveSuccess, which cancels the
 * timeout; if the timeout fires instead, it reports 1006 and calls onDestroy.
 */
package com.tuya.sdk.config.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.config.busniess.ConfigBusiness;
import com.tuya.sdk.config.event.ConfigEventSender;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.common.light.TextInfo;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.smart.home.sdk.api.ITuyaLightningSearchListener;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaLightningDevActiveManager extends BasePresenter implements
        ITuyaLightningActivator, IDeviceMqttProtocolListener, ICheckDevActiveStatusByTokenListener {
    public static final String TAG = "TuyaLightningDevActiveManager";

    /**
     * Message code for the activation timeout: beginLoop posts it, and configSuccess and
     * stopActive remove it.
     */
    public static final int WHAT_CONFIG_TIME_OUT = 1;

    /**
     * Bound to the main looper, so the timeout error and the onDestroy it triggers run on the main
     * thread.
     */
    public Handler mHandler;
    public ITuyaDevActivatorListener mActivatorListener;
    public ITuyaLightningSearchListener mSearchListener;
    // 只有配网才需要
    public ICheckDevAcitveStatusByToken mCheckStatus;
    // 配网 token
    public String mToken;
    /**
     * Server ids from the last startSearch. stopSearch iterates over these, so it does nothing
     * before a search has started.
     */
    public List<String> searchIds;

    /**
     * Looked up once in the constructor. When it is null, startActive, startSearch, stopSearch,
     * cancel and onDevOnline return without doing anything.
     */
    public ITuyaDevicePlugin mDevicePlugin;

    public TuyaLightningDevActiveManager() {
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            // On timeout, reports 1006 and then calls onDestroy, which stops polling and
            // unregisters the MQTT listener. Returning false lets the Handler's own handleMessage
            // run as well.
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_CONFIG_TIME_OUT) {
                    if (mActivatorListener != null) {
                        mActivatorListener.onError("1006", "time out");
                    }
                    onDestroy();
                }
                return false;
            }
        });

        mDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    }

    /**
     * The found-device list is ignored; activation success is reported only through onDevOnline.
     */
    @Override
    public void onFind(List<GwDevResp> devRespList) {

    }

    /**
     * Forwards a non-empty error list as code 1007, with the list serialized to JSON by fastjson.
     * A null or empty list is dropped.
     */
    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> errorRespList) {
        if (mActivatorListener != null && errorRespList != null && errorRespList.size() > 0) {
            mActivatorListener.onError("1007", JSON.toJSONString(errorRespList));
        }
    }

    /**
     * Converts the gateway response to a DeviceBean through the device list cache manager, then
     * fetches the full bean from the server before reporting success.
     */
    @Override
    public void onDevOnline(GwDevResp gwDevResp) {
        if (null == mDevicePlugin) return;
        final DeviceBean deviceBean = mDevicePlugin.getDevListCacheManager().gwToDeviceBean(gwDevResp);
        pullDevInfoFromServer(deviceBean);
    }

    /**
     * The server fetch is asynchronous. On success, if TuyaCache holds a key for the current
     * token, the key is cast to Long and sent with ConfigEventSender.deviceAdd, and then
     * configSuccess runs. Fetch errors are dropped, so the timeout stays armed.
     */
    private void pullDevInfoFromServer(final DeviceBean deviceBean) {
        if (null != mDevicePlugin){
            // 从服务器拉取数据
            mDevicePlugin.newTuyaDeviceDataCacheManager().getDevice(deviceBean.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean bean) {
                    Object key = TuyaCache.getInstance().getKey(mToken);
                    if (null != key) {
                        ConfigEventSender.deviceAdd((Long) key, bean.getDevId());
                    }
                    configSuccess(bean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }

        // 传经纬度到服务端
        if(!TextUtils.isEmpty(TuyaBaseSdk.getLatitude()) && !TextUtils.isEmpty(TuyaBaseSdk.getLongitude())) {
            // The location update runs whatever the fetch outcome, but only when both latitude and
            // longitude are non-empty.
            ConfigBusiness mConfigBusiness = new ConfigBusiness();
            mConfigBusiness.gwLocationUpdate(deviceBean.getDevId());
        }
    }

    /**
     * Maps TextInfo fields by position: name to mac, title to pid, summary to uuid, description to
     * serverId. Results of any other type are ignored.
     */
    @Override
    public void onResult(Object result) {
        if (result instanceof TextInfo) {
            LightningSearchBean bean = new LightningSearchBean();
            TextInfo textInfo = (TextInfo) result;
            bean.setMac(textInfo.getName());
            bean.setPid(textInfo.getTitle());
            bean.setUuid(textInfo.getSummary());
            bean.setServerId(textInfo.getDescription());
            if (null != mSearchListener) {
                mSearchListener.onSearchResponse(bean);
            }
        }
    }

    /**
     * Stores the listener and token before any gateway is contacted. For example, beans (s1,u1),
     * (s1,u2) and (s2,u3) become s1→[u1,u2] and s2→[u3], so each gateway gets one config call with
     * its uuids, and the per-gateway results are ignored. beginLoop still runs when the bean list
     * is empty.
     */
    @Override
    public void startActive(TuyaLightningDevActivatorBuilder builder) {
        if (null == builder || null == mDevicePlugin) return;
        mActivatorListener = builder.getListener();
        long timeout = builder.getTimeOut();
        mToken = builder.getToken();
        List<LightningSearchBean> lightningSearchBeanList = builder.getLightningSearchBeanList();
        Map<String, List<String>> lightningSearchBeanMap = convertSearchListToMap(lightningSearchBeanList);
        if(!lightningSearchBeanMap.isEmpty()) {
            for (String serverId : lightningSearchBeanMap.keySet()) {
                List<String> uuidList = lightningSearchBeanMap.get(serverId);
                IDevModel devModel = mDevicePlugin.getDevModel(TuyaBaseSdk.getApplication(), serverId);
                if(null != devModel){
                    devModel.startLightingConfigExecute(serverId, mToken, uuidList, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        }
        beginLoop(mToken, timeout);
    }

    /**
     * 开始搜索设备
     *
     * @param uuidList 搜索所用的 id 列表
     */
    @Override
    public void startSearch(List<String> uuidList, long timeout, long interval, ITuyaLightningSearchListener listener) {
        // A null or empty list leaves the listener and searchIds unchanged. Each entry is used as
        // a server id to pick its gateway's IDevModel.
        if(null == mDevicePlugin || null == uuidList || uuidList.isEmpty()) return;
        this.mSearchListener = listener;
        this.searchIds = uuidList;
        // Registered before any gateway starts searching, so results that arrive during the loop
        // reach onResult.
        mDevicePlugin.getSyteNoDeviceInstance().registerDeviceMqttListener(TextInfo.class,this);
        for (String serverId : uuidList) {
            IDevModel devModel = mDevicePlugin.getDevModel(TuyaBaseSdk.getApplication(), serverId);
            if(null != devModel){
                devModel.startLightingSearchExecute(serverId, timeout, interval, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    /**
     * Unregisters only after every gateway has been told to stop. searchIds is kept, so a second
     * call sends the stops again.
     */
    @Override
    public void stopSearch() {
        if(null == mDevicePlugin || null == searchIds || searchIds.isEmpty()) return;
        for (String serverId : searchIds) {
            IDevModel devModel = mDevicePlugin.getDevModel(TuyaBaseSdk.getApplication(), serverId);
            if(null != devModel){
                devModel.stopLightingSearchExecute(serverId, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
        mDevicePlugin.getSyteNoDeviceInstance().unRegisterDeviceMqttListener(TextInfo.class,this);
    }

    /**
     * Groups the beans by server id, as startActive does, and stops configuration on each gateway.
     * It does not touch the polling or the timeout; stopActive handles those.
     */
    @Override
    public void cancel(List<LightningSearchBean> lightningSearchBeanList) {
        if(null == mDevicePlugin) return;
        Map<String, List<String>> lightningSearchBeanMap = convertSearchListToMap(lightningSearchBeanList);
        if(!lightningSearchBeanMap.isEmpty()) {
            for (String serverId : lightningSearchBeanMap.keySet()) {
                List<String> uuidList = lightningSearchBeanMap.get(serverId);
                IDevModel devModel = mDevicePlugin.getDevModel(TuyaBaseSdk.getApplication(), serverId);
                if(null != devModel){
                    devModel.stopLightingConfigExecute(serverId, uuidList, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        }
    }


    /**
     * With an empty token, neither polling nor the timeout starts. Otherwise the timeout is taken
     * as seconds; for example, 100 becomes a message delayed by 100000 ms.
     */
    private void beginLoop(String token, long timeout) {
        if (!TextUtils.isEmpty(token)) {
            mCheckStatus = new CheckDevActiveStatusByToken(TuyaBaseSdk.getApplication(), token, this);
            mCheckStatus.startSearch();
            mHandler.sendEmptyMessageDelayed(WHAT_CONFIG_TIME_OUT, timeout * 1000);
        }
    }

    /**
     * Removes the pending timeout, but the token polling keeps running until stopActive or
     * onDestroy.
     */
    private void configSuccess(DeviceBean bean) {
        if (mActivatorListener != null) {
            mActivatorListener.onActiveSuccess(bean);
        }
        mHandler.removeMessages(WHAT_CONFIG_TIME_OUT);
    }


    /**
     * The null checks let this run before startActive. It leaves the listeners and the MQTT
     * registration alone.
     */
    @Override
    public void stopActive() {
        if (mCheckStatus != null) {
            mCheckStatus.stopSearch();
        }
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_CONFIG_TIME_OUT);
        }
    }

    /** Stops the polling and the timeout, and the search results over MQTT. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopActive();
        if (mDevicePlugin != null) {
            mDevicePlugin.getSyteNoDeviceInstance().unRegisterDeviceMqttListener(TextInfo.class, this);
        }
    }

    /**
     * Null or empty input gives an empty map. Beans that share a server id go into one list in
     * input order, duplicate uuids are kept, and a null server id is allowed as a HashMap key.
     */
    private Map<String, List<String>> convertSearchListToMap(List<LightningSearchBean> searchList) {
        Map<String, List<String>> lightningSearchBeanMap = new HashMap<>();
        if(null != searchList && !searchList.isEmpty()) {
            for (LightningSearchBean bean : searchList) {
                String serverId = bean.getServerId();
                String uuid = bean.getUuid();
                if (lightningSearchBeanMap.containsKey(serverId)) {
                    lightningSearchBeanMap.get(serverId).add(uuid);
                } else {
                    List<String> uuidList = new ArrayList<>();
                    uuidList.add(uuid);
                    lightningSearchBeanMap.put(serverId, uuidList);
                }
            }
        }
        return lightningSearchBeanMap;
    }

}
