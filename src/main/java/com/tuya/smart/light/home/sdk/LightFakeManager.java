/*
 * Installs light-specific hooks into static fields of HomeInterceptorRegistry, so the home SDK
 * uses light cache managers and post-processes home lists. init installs three of them: home
 * cache, device data cache and home detail response. The group device list hook and the network
 * hook are installed only by their own methods. The home-list hook wraps the caller's callback so
 * that a successful result first passes through setLightProductExtra. That method fetches standard
 * product data for the product ids and copies the light fields onto each matching ProductBean
 * before handing the same data on.
 */
package com.tuya.smart.light.home.sdk;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.bean.StandardProduct;
import com.tuya.sdk.device.business.LightExtraBusiness;
import com.tuya.sdk.device.presenter.LightTuyaDataCacheManager;
import com.tuya.sdk.device.presenter.SyteNoDevice;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.LightTuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.HomeInterceptorRegistry;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.modify.runnable.IFakeHomeCacheManager;
import com.tuya.smart.modify.runnable.IFakeQueryGroupDeviceList;
import com.tuya.smart.modify.runnable.IFakeSyteNoDeviceInitializeInterceptor;
import com.tuya.smart.modify.runnable.IHomeDetailResponseInterceptor;
import com.tuya.smart.modify.runnable.INetworkInterceptor;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LightFakeManager {
    /**
     * Each call only assigns its own registry field, so their order does not matter; calling init
     * again replaces the hooks with new instances.
     */
    public static void init() {
        initHomeCacheManager();
        initDeviceDataCacheManager();
        initHomeDetailResponseInterceptor();
    }

    public static void initHomeDetailResponseInterceptor() {
        HomeInterceptorRegistry.homeDetailResponseInterceptor = new IHomeDetailResponseInterceptor() {
            @Override
            public ArrayList<ApiResponeBean> intercept(long homeId, ArrayList<ApiResponeBean> apiBeans) {
                // Returns null whatever the home id or bean list.
                return null;
            }

            @Nullable
            @Override
            public TuyaGetHomeListCallback<TuyaListDataBean> interceptCallback(TuyaGetHomeListCallback<TuyaListDataBean> callback) {
                // Wraps the given callback. Failures pass straight through, while success detours
                // through setLightProductExtra, so the caller sees the enriched list, possibly
                // after a network round trip.
                return new TuyaGetHomeListCallback<TuyaListDataBean>() {
                    @Override
                    public void onFailure(String s, String s1) {
                        callback.onFailure(s, s1);
                    }

                    @Override
                    public void onSuccess(TuyaListDataBean unModifyData) {
                        // The original callback is reached from inside setLightProductExtra,
                        // either at once or from the product request's listener.
                        setLightProductExtra(unModifyData, callback);
                    }
                };
            }
        };
    }

    public static void initDeviceDataCacheManager() {
        HomeInterceptorRegistry.deviceInitializeInterceptor = new IFakeSyteNoDeviceInitializeInterceptor() {
            @Override
            public void onInitialize(SyteNoDevice device) {
                // Runs for each device the registry initializes and gives it a new
                // LightTuyaDataCacheManager rather than a shared one.
                device.setDeviceDataCacheManager(new LightTuyaDataCacheManager());
            }
        };
    }

    public static void initQueryGroupDeviceList() {
        HomeInterceptorRegistry.fakeQueryGroupDeviceList = new IFakeQueryGroupDeviceList() {
            // The installed handler ignores both arguments and never calls the callback.
            @Override
            public void queryGroupDeviceList(GroupBean bean, ITuyaDataCallback<GroupBean> callback) {
            }
        };
    }

    public static void initHomeCacheManager() {
        HomeInterceptorRegistry.fakeHomeCacheManager = new IFakeHomeCacheManager() {
            @Override
            public IHomeCacheManager getInstance() {
                // Hands back the shared LightTuyaHomeRelationCacheManager singleton on every call
                // instead of building a manager.
                return LightTuyaHomeRelationCacheManager.getInstance();
            }
        };
    }

    public static void initNetworkInterceptor() {
        HomeInterceptorRegistry.networkInterceptor = new INetworkInterceptor() {
            @Nullable
            @Override
            public InterceptResult intercept(@Nullable String gw_apiName, @Nullable String gw_apiVersion, @Nullable JSONObject requestData) {
                // Returns null for every api name, version and request body.
                return null;
            }
        };
    }


    /**
     * Mutates the ProductBean objects inside dataMerge, then reports through callback once. That
     * happens at once when no product has an id, otherwise after the standard product request
     * answers.
     */
    public static void setLightProductExtra(TuyaListDataBean dataMerge, TuyaGetHomeListCallback<TuyaListDataBean> callback) {
        List<ProductBean> productBeen = dataMerge.getProductBeen();
        List<String> productIds = new ArrayList<>();
        // Products with a null id are skipped; duplicate ids are kept, so the request may repeat
        // an id.
        for (ProductBean productBean : productBeen) {
            if (productBean.getId() != null) {
                productIds.add(productBean.getId());
            }
        }
        // With no ids there is nothing to ask for, so the request is skipped and the data goes
        // back unchanged.
        if (!productIds.isEmpty()) {
            LightExtraBusiness business = new LightExtraBusiness();
            business.getStandardProductList(productIds, new Business.ResultListener<ArrayList<StandardProduct>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<StandardProduct> arrayList, String errorCode) {
                    if (callback != null) {
                        // The error code and message come from the BusinessResponse, not from the
                        // errorCode argument, and the products are left untouched.
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<StandardProduct> result, String errorCode) {
                    // 设置照明标准属性
                    for (ProductBean productBean : productBeen) {
                        // Matches each product against every returned entry by id; if two entries
                        // share an id, the later one wins. Example: for products A and B and a
                        // result holding only A, A gets the light flag, product type and joinable
                        // group ids, and B stays as it was.
                        for (StandardProduct standarProductBean : result) {
                            if (productBean.getId() != null && productBean.getId().equals(standarProductBean.getProductId())) {
                                productBean.setLightStandard(standarProductBean.isLightStandard());
                                productBean.setProductType(standarProductBean.getProductType());
                                productBean.setSupportJoinGroupProductIds(standarProductBean.getSupportJoinGroupProductIds());
                            }
                        }
                    }
                    // Stores back the same list object that was read at the start, now holding the
                    // updated beans.
                    dataMerge.setProductBeen(productBeen);
                    callback.onSuccess(dataMerge);
                }
            });
        } else {
            callback.onSuccess(dataMerge);
        }

    }
}
