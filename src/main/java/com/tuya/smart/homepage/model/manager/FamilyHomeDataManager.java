package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current home's devices and groups for the home list: loads the home detail, keeps the
 * loaded beans and finds the bean behind a list item id ("dev-<devId>" / "group-<groupId>").
 */
public class FamilyHomeDataManager {
    private static volatile FamilyHomeDataManager instance;

    private long homeId;
    private HomeBean homeBean;
    private final List<Object> dataList = new CopyOnWriteArrayList<>();
    /** Loads under way, and what waits for them to end. */
    private int loading;
    private final List<Runnable> whenReady = new ArrayList<>();

    public static FamilyHomeDataManager getInstance() {
        if (instance == null) {
            synchronized (FamilyHomeDataManager.class) {
                if (instance == null) {
                    instance = new FamilyHomeDataManager();
                }
            }
        }
        return instance;
    }

    public void setHomeId(long homeId) {
        if (this.homeId != homeId) {
            this.homeId = homeId;
            homeBean = null;
            dataList.clear();
        }
    }

    public long getHomeId() {
        return homeId;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    /** Loaded devices and groups of the current home (empty before the first load). */
    public List<Object> getDataList() {
        return dataList;
    }

    /** Loads the current home's detail, keeps its beans, then runs onLoaded (also on failure). */
    public void loadHomeData(final Runnable onLoaded) {
        loadHomeData(onLoaded, null);
    }

    /** As loadHomeData(Runnable); onError (may be null) gets the error code and message. */
    public void loadHomeData(final Runnable onLoaded, final ITuyaHomeResultCallback onError) {
        final long loadingHomeId = homeId;
        TuyaHomeSdk.newHomeInstance(loadingHomeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (loadingHomeId == homeId) {
                    setHomeBean(bean);
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (onError != null) {
                    onError.onError(errorCode, errorMsg);
                } else if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        });
    }

    /** The list items of the loaded home (empty before the first load). */
    public List<HomeItemUIBean> getUiBeanList() {
        HomeBean bean = homeBean;
        return bean == null ? new ArrayList<>() : HomepageModel.itemsOf(bean);
    }

    /** Loads the current home again; onLoaded (may be null) and then what waits in runWhenDataReady run once it ends. */
    public void refreshHomeData(final Runnable onLoaded) {
        synchronized (this) {
            loading++;
        }
        loadHomeData(new Runnable() {
            @Override
            public void run() {
                if (onLoaded != null) {
                    onLoaded.run();
                }
                List<Runnable> ready = new ArrayList<>();
                synchronized (FamilyHomeDataManager.this) {
                    if (--loading == 0) {
                        ready.addAll(whenReady);
                        whenReady.clear();
                    }
                }
                for (Runnable runnable : ready) {
                    runnable.run();
                }
            }
        });
    }

    /** Runs now when no refresh is under way, else when the refreshes end. */
    public void runWhenDataReady(Runnable runnable) {
        synchronized (this) {
            if (loading > 0) {
                whenReady.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    /** Takes the beans from an already loaded home. */
    public void setHomeBean(HomeBean bean) {
        homeBean = bean;
        List<Object> beans = new ArrayList<>();
        if (bean != null) {
            if (bean.getDeviceList() != null) {
                beans.addAll(bean.getDeviceList());
            }
            if (bean.getSharedDeviceList() != null) {
                beans.addAll(bean.getSharedDeviceList());
            }
            if (bean.getGroupList() != null) {
                beans.addAll(bean.getGroupList());
            }
            if (bean.getSharedGroupList() != null) {
                beans.addAll(bean.getSharedGroupList());
            }
        }
        dataList.clear();
        dataList.addAll(beans);
    }

    /** DeviceBean or GroupBean behind a list item id, or null. */
    public Object getDeviceOrGroup(String uiId) {
        if (HomeItemUIBean.isDevice(uiId)) {
            String devId = uiId.substring(HomeItemUIBean.DEVICE_PREFIX.length());
            for (Object o : dataList) {
                if (o instanceof DeviceBean && devId.equals(((DeviceBean) o).getDevId())) {
                    return o;
                }
            }
        } else if (HomeItemUIBean.isGroup(uiId)) {
            String groupId = uiId.substring(HomeItemUIBean.GROUP_PREFIX.length());
            for (Object o : dataList) {
                if (o instanceof GroupBean && groupId.equals(String.valueOf(((GroupBean) o).getId()))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Drops the loaded data and the home: the next page asks the family service for the current one. */
    public void release() {
        homeId = 0;
        homeBean = null;
        dataList.clear();
    }

    /** Source of the list items that the item updaters refresh, and the state they read. */
    public interface OnDataGetListener {
        List<HomeItemUIBean> getHomeItems();

        void notifyDataChanged(boolean sort, boolean force);

        boolean isBleLinkEnabled();

        boolean isBleOn();

        void onBleDisabled();

        boolean isBluetoothEnabled();

        boolean isLocationEnabled();

        /** True when the tile with this id shows all its sub-items. */
        boolean isShowAllSubItems(String itemId);
    }
}
