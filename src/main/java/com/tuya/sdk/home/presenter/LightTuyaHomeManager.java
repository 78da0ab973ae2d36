package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.business.HomeDetailBusiness;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's homes (light variant, one per process). A home is created in the cloud through
 * LightHomeKitPresenter, then put in the relation cache and announced to the change listeners
 * (a home updated through TuyaHome.updateHome is announced too); home info comes from the
 * relation cache. The home list comes from the cloud
 * (HomeDetailBusiness.queryHomeList) and each home is put in the relation cache. Joining by
 * invite code has no request in this project and answers onError with ERROR_NOT_SUPPORTED.
 */
public class LightTuyaHomeManager implements ITuyaHomeManager {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    public static final String ERROR_HOME_NOT_CACHED = "HOME_NOT_CACHED";

    private static volatile LightTuyaHomeManager instance;

    private final List<ITuyaHomeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private LightHomeKitPresenter presenter;

    public static LightTuyaHomeManager getInstance() {
        if (instance == null) {
            synchronized (LightTuyaHomeManager.class) {
                if (instance == null) {
                    instance = new LightTuyaHomeManager();
                }
            }
        }
        return instance;
    }

    private synchronized LightHomeKitPresenter presenter() {
        if (presenter == null) {
            presenter = new LightHomeKitPresenter();
        }
        return presenter;
    }

    private final HomeDetailBusiness business = new HomeDetailBusiness();

    @Override
    public void queryHomeList(final ITuyaGetHomeListCallback callback) {
        business.queryHomeList(new Business.ResultListener<ArrayList<HomeBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<HomeBean> homes, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<HomeBean> homes, String apiName) {
                List<HomeBean> list = homes == null ? new ArrayList<>() : homes;
                for (HomeBean home : list) {
                    // putHomeBean starts the home's relation node afresh, so a home already in the
                    // cache only has its bean replaced and keeps its rooms, devices and groups.
                    if (TuyaHomeRelationCacheManager.getInstance().getHomeBean(home.getHomeId()) == null) {
                        TuyaHomeRelationCacheManager.getInstance().putHomeBean(home);
                    } else {
                        TuyaHomeCache.getInstance().putHome(home.getHomeId(), home);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void queryHomeInfo(long homeId, ITuyaHomeResultCallback callback) {
        if (callback == null) {
            return;
        }
        HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
        if (homeBean != null) {
            callback.onSuccess(homeBean);
        } else {
            callback.onError(ERROR_HOME_NOT_CACHED, "home " + homeId + " is not cached");
        }
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, final ITuyaHomeResultCallback callback) {
        presenter().createHome(name, lon, lat, geoName, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                TuyaHomeRelationCacheManager.getInstance().putHomeBean(bean);
                for (ITuyaHomeChangeListener listener : listeners) {
                    listener.onHomeAdded(bean.getHomeId());
                }
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /** Tells the change listeners that the home's info (its name or location) changed. */
    void notifyHomeInfoChanged(long homeId) {
        for (ITuyaHomeChangeListener listener : listeners) {
            listener.onHomeInfoChanged(homeId);
        }
    }

    @Override
    public void joinHomeByInviteCode(String inviteCode, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "joinHomeByInviteCode is not supported");
        }
    }

    @Override
    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void onDestroy() {
        listeners.clear();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
