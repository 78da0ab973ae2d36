/*
 * Keeps the home page's list of item UI beans in step with data of type T, with subclasses
 * supplying every per-item read through the abstract getters. The shared state is the listener,
 * which owns the live list of HomeItemUIBean objects and is told after changes; beans are found by
 * id, and a missing one is created and appended. updateDataCache makes a full pass over
 * getDataList, while refreshItem, updateUpdatingState, updateOnlineState and updateItemIfNeeded
 * patch one item. Where the status tip is refreshed, that happens after the online flag and switch
 * status are written, because the tip is derived from them.
 */
package com.tuya.smart.common.light;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpDisplayBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.homepage.action.BLEBusiness;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.repository.R;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 统一的数据了更新器
 */
public abstract class HomeItemUpdater<T> {

    /**
     * Owns the shared item list; with no listener, updateDataCache returns false, and refreshItem,
     * updateUpdatingState and updateOnlineState return without doing anything.
     */
    public FamilyHomeDataManager.OnDataGetListener listener;
    public AbsDeviceService deviceService;
    public AbsFamilyService familyService;

    /**
     * Both services are fetched from the service locator once, at construction, and cast to their
     * abstract types.
     */
    public HomeItemUpdater() {
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    public void setListener(FamilyHomeDataManager.OnDataGetListener listener) {
        this.listener = listener;
    }

    /**
     * Subclass hooks: each reads one fact from a T, so the final methods below stay independent of
     * the concrete data type.
     */
    public abstract List<T> getDataList();
    public abstract boolean isValidItem(T item);
    public abstract String getItemId(T item);
    public abstract void bindDataToBean(HomeItemUIBean bean, T item);
    public abstract T findDataById(String id);
    public abstract List<String> getAllIds();
    public abstract void updateDpInfo(T data, IClientParseBean dpParseBean, HomeItemUIBean bean);
    public abstract T castToData(Object o);
    public abstract String getDataId(T data);
    public abstract String getName(T data);
    public abstract boolean isShared(T data);
    public abstract boolean isOnline(T data);
    public abstract boolean isUpdating(T data);

    public abstract long getActiveTime(T data);
    public abstract int getRoomSortId(T data);
    public abstract int getClientSortId(T data);
    public abstract String getIconUrl(T data);
    public abstract long getErrorCode(T data);
    public abstract long getSkipFlag(T data);
    public abstract boolean needsRefresh(T data);
    public abstract boolean shouldAddLinkId(T data);
    public abstract IClientParseBean getDpParseBean(T data);
    public abstract int getProductType2(T data);
    public abstract String getCategory2(T data);
    public abstract ProductBean getProductBean2(T data);
    public abstract IClientParseBean getClientParseBean(T data);
    public abstract BleOnlineStatus getBleOnlineStatus(T data);


    /**
     * Full pass: returns true when at least one item has a nonzero error code, and false when none
     * does, when the listener is missing, or when any item fails validation.
     */
    public final boolean updateDataCache() {
        if (listener == null) {
            return false;
        }

        ArrayList<String> bleLinkIds = new ArrayList<>();
        List<T> dataList = getDataList();

        // stop when any item is not valid
        for (T data : dataList) {
            if (!isValidItem(data)) {
                return false;
            }
        }

        // Reached only when every item is valid, so a rejected pass leaves the shared list
        // untouched.
        List<HomeItemUIBean> existingItems = listener.getHomeItems();
        Map<String, HomeItemUIBean> existingItemMap;

        // Optimize data query using map
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up the list is indexed by id once per pass; HomeItemMerger.INSTANCE
            // settles duplicate ids, which Collectors.toMap would otherwise reject with an
            // exception.
            existingItemMap = (Map<String, HomeItemUIBean>) existingItems.stream()
                    .collect(Collectors.toMap(
                            HomeItemUIBean::getId,
                            Function.identity(),
                            HomeItemMerger.INSTANCE));
        } else {
            // Below API 24 there is no index, and each lookup instead goes through the linear
            // search in getOrCreateHomeItem.
            existingItemMap = null;
        }

        // Process data update
        boolean hasOffline = false;
        boolean needAllSubItems = false;

        for (T data : dataList) {
            String logMessage = "updateDataCache name: " + getName(data) + ", id: " + getDataId(data);

            String itemId = getItemId(data);
            // Either way, a missing bean is created with this id and appended to the listener's
            // list, so every data item ends up with a bean.
            HomeItemUIBean homeItem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? findHomeItem(itemId, existingItems, existingItemMap)
                    : getOrCreateHomeItem(itemId, existingItems);

            // Base info goes before updateStatusTip because the tip reads the online flag and the
            // switch status that this call may write.
            updateHomeItemBaseInfo(data, homeItem);

            // Any nonzero error code, such as 1 or 4, makes the pass return true.
            if (getErrorCode(data) != 0) {
                hasOffline = true;
            }

            updateStatusTip(data, homeItem);

            // Ids are gathered across the whole loop so they can be handed over as one JSON array;
            // for example ids a and b become ["a","b"].
            if (shouldAddLinkId(data)) {
                bleLinkIds.add(getDataId(data));
            }

            if (needsRefresh(data)) {
                needAllSubItems = true;
            }
        }

        // Hand the BLE link ids over when BLE is on, otherwise report that BLE is off
        if (!bleLinkIds.isEmpty() || needAllSubItems) {
            // Only enabled BLE linking acts: with BLE on, the collected ids are sent, and a
            // refresh-only pass with no ids sends nothing; with BLE off the listener is told
            // instead; with linking disabled neither happens.
            if (listener.isBleLinkEnabled() && listener.isBleOn()) {
                if (!bleLinkIds.isEmpty()) {
                    String bleLinkIdsJson = JSON.toJSONString(bleLinkIds);
                    BLEBusiness.INSTANCE.addLinkIds(bleLinkIdsJson);
                }
            } else if (listener.isBleLinkEnabled() && !listener.isBleOn()) {
                listener.onBleDisabled();
            }
        }

        return hasOffline;
    }

    /**
     * Single-item refresh from an untyped object: castToData converts it, and an invalid result is
     * dropped before the list is read.
     */
    public final void refreshItem(Object deviceOrGroup) {
        if (deviceOrGroup == null || listener == null) {
            return;
        }

        T data = castToData(deviceOrGroup);
        if (!isValidItem(data)) {
            return;
        }

        List<HomeItemUIBean> homeItems = listener.getHomeItems();
        // Creates and appends a bean if the item is not yet listed; only base info is written, and
        // the status tip keeps its old text.
        HomeItemUIBean uibean = getOrCreateHomeItem(getItemId(data), homeItems);

        if (uibean != null) {
            updateHomeItemBaseInfo(data, uibean);
            // Both flags are false here, as in every other single-item update in this class.
            listener.notifyDataChanged(false, false);
        }
    }

    /**
     * Sets only the updating flag on the item's bean, creating the bean if needed, without
     * rereading any other field.
     */
    public final void updateUpdatingState(T dpBean, boolean isUpdating) {
        if (!isValidItem(dpBean) || listener == null) {
            return;
        }

        List<HomeItemUIBean> listUIBean = listener.getHomeItems();
        HomeItemUIBean uibean = getOrCreateHomeItem(getItemId(dpBean), listUIBean);
        if (uibean != null) {
            uibean.setUpdating(isUpdating);
            listener.notifyDataChanged(false, false);
        }
    }

    public final void updateOnlineState(T dpBean, boolean isOnline) {
        if (!isValidItem(dpBean) || listener == null) {
            return;
        }

        List<HomeItemUIBean> listUIBean = listener.getHomeItems();
        HomeItemUIBean uibean = getOrCreateHomeItem(getItemId(dpBean), listUIBean);
        if (uibean != null) {
            uibean.setOnline(isOnline);
            // BLE status and the tip are refreshed along with the online flag, since the tip shows
            // the offline text whenever the bean is not online.
            uibean.setBleOnlineStatus(getBleOnlineStatus(dpBean));
            updateStatusTip(dpBean, uibean);
            listener.notifyDataChanged(false, false);
        }
    }

    /**
     * Unlike the other single-item updates, this one never creates a bean. It returns false when
     * the item is invalid, not listed, has no client parse bean, or has a product that is not
     * switchable, and it returns true after applying dp info and the tip.
     */
    public final boolean updateItemIfNeeded(T data, String s) {
        if (!isValidItem(data)) {
            return false;
        }

        List<HomeItemUIBean> listUIBean = listener.getHomeItems();
        HomeItemUIBean uibean = findHomeItemInList(getItemId(data), listUIBean);

        if (uibean == null) {
            return false;
        }

        IClientParseBean clientParseBean = getClientParseBean(data);

        if (clientParseBean != null && DpCodeHelper.isSwitchable(getProductBean2(data))) {
            updateDpInfo(data, clientParseBean, uibean);
            updateStatusTip(data, uibean);
            listener.notifyDataChanged(false, false);
            return true;
        }

        return false;
    }

    /**
     * A linear scan below API 24; from API 24 a fresh id map is built on every call, so each
     * lookup costs a full pass over the list either way, and a null list gives null.
     */
    public static HomeItemUIBean findHomeItemInList(String itemId, List<HomeItemUIBean> listUIBean) {
        if (Build.VERSION_CODES.N > Build.VERSION.SDK_INT) {
            for (HomeItemUIBean bean : listUIBean) {
                if (bean.getId().equals(itemId)) {
                    return bean;
                }
            }
            return null;
        } else {
            if (listUIBean != null) {
                Map<String, HomeItemUIBean> mapStatus = (Map<String, HomeItemUIBean>) listUIBean.stream()
                        .collect(Collectors.toMap(HomeItemUIBean::getId,
                                Function.identity(),
                                HomeItemMerger.INSTANCE));
                return mapStatus.get(itemId);
            } else {
                return null;
            }
        }
    }

    /**
     * The list must be mutable, since a missing bean is appended to it with its id already set.
     */
    public static HomeItemUIBean getOrCreateHomeItem(String itemId, List<HomeItemUIBean> listUIBean) {

        HomeItemUIBean uibean = findHomeItemInList(itemId, listUIBean);

        if (uibean == null) {
            uibean = new HomeItemUIBean();
            uibean.setId(itemId);
            listUIBean.add(uibean);
        }
        return uibean;
    }

    public static HomeItemUIBean findHomeItemInMap(String itemId, Map<String, HomeItemUIBean> mapStatus) {
        HomeItemUIBean uibean = mapStatus.get(itemId);

        return uibean;
    }

    public static boolean isMeshGroup(GroupBean data) {
        return !TextUtils.isEmpty(data.getMeshId()) && data.getType() == 1;
    }

    /**
     * Uses the prebuilt map when one is given and otherwise scans the list; either way a miss
     * creates a bean, appends it to the list only and returns it.
     */
    public static HomeItemUIBean findHomeItem(String itemId, List<HomeItemUIBean> listUIBean, Map<String, HomeItemUIBean> mapStatus) {
        HomeItemUIBean uibean = null;
        if (mapStatus != null) {
            uibean = findHomeItemInMap(itemId, mapStatus);
        } else {
            uibean = findHomeItemInList(itemId, listUIBean);
        }

        if (uibean == null) {
            uibean = new HomeItemUIBean();
            uibean.setId(itemId);
            listUIBean.add(uibean);
        }
        return uibean;
    }

    /**
     * Tests bit 0 only: 1 and 3 give true, while 0 and 2 give false.
     */
    public static boolean isFlagSet(long errorCode) {
        return (errorCode & 1) > 0;
    }

    /**
     * Copies every base field from data onto the bean, lets the subclass bind extra data, and then
     * derives sensor and switch state when there is a dp parse bean.
     */
    public final void updateHomeItemBaseInfo(T data, HomeItemUIBean bean) {
        if (data == null) {
            return ;
        }
        // A nonzero skip flag leaves the bean exactly as it was, including its switch and sensor
        // state.
        if (getSkipFlag(data) != 0) {
            return ;
        }

        bean.setActiveTime(getActiveTime(data));
        bean.setRoomSortId(getRoomSortId(data));
        bean.setClientSortId(getClientSortId(data));
        bean.setTitle(getName(data));
        bean.setShared(isShared(data));
        bean.setOnline(isOnline(data));
        bean.setUpdating(isUpdating(data));
        bean.setCategory(getCategory2(data));

        bean.setProductType(getProductType2(data));
        bean.setBleOnlineStatus(getBleOnlineStatus(data));
        if (listener != null) {
            bean.setShowAllSubItems(listener.isShowAllSubItems(bean.getId()));
        }
        bean.setErrorCode(getErrorCode(data));
        bean.setIconUrl(getIconUrl(data));
        long binddatatime = System.currentTimeMillis();

        // Runs after the base setters, so anything the subclass binds here can override those
        // values.
        bindDataToBean(bean, data);
        String log = "updateDataRoomBelongs time consuming: " + (System.currentTimeMillis() - binddatatime) + "ms";

        IClientParseBean dpParseBean = getDpParseBean(data);
        if (dpParseBean != null) {
            long startTime = System.currentTimeMillis();
            updateSensorList(dpParseBean, bean);
            updateSwitchStatus(dpParseBean, bean);

            String log2 = "updateHomeItemDisplayDps&updateHomeItemDpsInfo time consuming: " + (System.currentTimeMillis() - startTime) + "ms";
        }
    }

    // SwitchStatus is decided here
    public static void updateSwitchStatus(IClientParseBean data, HomeItemUIBean uibean) {
        // Items without dp operations lose their per-dp list entirely rather than keep old
        // entries.
        if (data.hasDpOperate()) {
            updateDeviceUiBeanList(data, uibean);
        } else {
            uibean.setDeviceUiBeanList(null);
        }

        DeviceBean deviceBean = null;

        GroupBean groupBean = null;
        boolean isSwitchable = false;

        // The bean id carries its kind as a prefix: for example dev-abc is looked up as device
        // abc, and group-42 as group 42 after Long.parseLong.
        if (uibean.getId().startsWith("dev-")) {
            deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(uibean.getId().replace("dev-", ""));

            // A missing device counts as not switchable, which sends the item to the final branch
            // below.
            isSwitchable = deviceBean != null ? DpCodeHelper.isSwitchable(deviceBean.getProductBean()) : false;
        } else {
            groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(uibean.getId().replace("group-", "")));
        }

        if (isSwitchable && uibean.getId().startsWith("dev-")) {
            String dpId = DpCodeHelper.getSwitchDpCode(deviceBean.getProductBean());

            // The switch dp must be present and Boolean: true gives status 1, while false, a
            // missing value or any other type gives 2.
            if (deviceBean.getDps() == null || deviceBean.getDps().get(dpId) == null
                    || !(deviceBean.getDps().get(dpId) instanceof Boolean)) {
                uibean.setSwitchStatus(2);
            } else {

                uibean.setSwitchStatus(((Boolean) deviceBean.getDps().get(dpId)) ? 1 : 2);
            }
        } else if (uibean.getId().startsWith("group-")) {
            // An unknown group returns early, and a group whose product is not switchable falls
            // through; in both cases the earlier switch status stays.
            if (groupBean == null) {
                return;
            }
            String productId = groupBean.getProductId();
            ProductBean actualProductBean = TuyaLightSdk.getDataInstance().getProductBean(productId);

            if (DpCodeHelper.isSwitchable(actualProductBean)) {
                String dpId = DpCodeHelper.getSwitchDpCode(actualProductBean);

                if (groupBean.getDps() == null || groupBean.getDps().get(dpId) == null
                        || !(groupBean.getDps().get(dpId) instanceof Boolean)) {
                    uibean.setSwitchStatus(2);
                } else {
                    String dpInfo = "dpId: " + dpId + ", value: " + (Boolean) groupBean.getDps().get(dpId);

                    
                    uibean.setSwitchStatus(((Boolean) groupBean.getDps().get(dpId)) ? 1 : 2);
                }
            }
        } else {
            // Reached for dev- items that are not switchable: the parsed bean's status is copied
            // when it is 0, 1 or 2, and any other value leaves the bean's status unchanged.
            switch (data.getSwitchStatus()) {
                case 0: {
                    uibean.setSwitchStatus(0);
                    break;
                }
                case 1: {
                    uibean.setSwitchStatus(1);
                    break;
                }
                case 2: {
                    uibean.setSwitchStatus(2);
                    break;
                }

            }
        }
    }

    // This is used to update the status of the device items
    public static void updateDeviceUiBeanList(IClientParseBean data, HomeItemUIBean homeItemUIBean) {
        // An existing list object is cleared and refilled, so anything holding the old reference
        // sees the new entries.
        List<ClientDpUiBean> uidatas = homeItemUIBean.getDeviceUiBeanList();
        if (uidatas == null) {
            uidatas = new ArrayList<>();

        } else {
            // reset it for future use
            uidatas.clear();
        }
        int size = data.getDpParseBeanList().size();
        ClientDpUiBean uiBean;
        // Icon font content is filled only when the icon service is registered; otherwise the
        // entries carry no icon content.
        AbsIconFontService iconService = (AbsIconFontService) ServiceLocator.getInstance().getService(AbsIconFontService.class.getName());

        for (int i = 0; i < size; i++) {
            IDpParseBean dpParseBean = data.getDpParseBeanList().get(i);
            uiBean = new ClientDpUiBean();
            // Each entry takes the parent's overall switch status, online flag and id, and its
            // position i in the dp list becomes its index.
            uiBean.setSwitchStatus(data.getSwitchStatus());
            uiBean.setStatus(dpParseBean.getStatus());
            uiBean.setDisplayStatus(dpParseBean.getDisplayStatus());
            uiBean.setTitle(dpParseBean.getName());
            uiBean.setParentId(homeItemUIBean.getId());
            uiBean.setOnline(homeItemUIBean.isOnline());
            uiBean.setId(dpParseBean.getDpId());
            uiBean.setIndex(i);
            // An entry counts as a boolean dp only when the dp type string is exactly bool.
            uiBean.setBoolDp("bool".equals(dpParseBean.getType()));

            if (iconService != null) {
                uiBean.setIconFontContent(iconService.getIconFontContent(dpParseBean.getIconFont()));
            }
            uidatas.add(uiBean);
        }
        // Sensor entries are rebuilt here too, before the list is attached to the bean.
        updateSensorList(data, homeItemUIBean);
        homeItemUIBean.setDeviceUiBeanList(uidatas);
    }

    public static void updateSensorList(IClientParseBean data,HomeItemUIBean uibean) {
        // A null display list keeps the previous sensor list, while an empty one replaces it with
        // an empty list.
        if (data.getDpDisplayBeanList() != null) {
            List<SensorUIBean> sensorList = new ArrayList<>();
            for (IDpDisplayBean dpDisplayBean : data.getDpDisplayBeanList()) {
                SensorUIBean item = new SensorUIBean();
                item.setIcon(dpDisplayBean.getIconFont());
                item.setContent(dpDisplayBean.getDisplayStatus());
                sensorList.add(item);
            }
            uibean.setSensorUIBeanList(sensorList);
        }
    }

    /**
     * Both merge helpers always return the second argument and ignore the first.
     */
    public static HomeItemUIBean pickLatest(HomeItemUIBean a, HomeItemUIBean b) {
        return b;
    }

    public static HomeItemUIBean pickLatestCopy(HomeItemUIBean a, HomeItemUIBean b) {
        return b;
    }

    /**
     * Precedence: error bit 0 shows the update notice; otherwise an offline bean shows the offline
     * text, and an online bean shows on for status 1, off for 2, the offline text for -1, and the
     * online text for any other value such as 0.
     */
    public void updateStatusTip(T data, HomeItemUIBean uibean) {
        String msg;
        if (isFlagSet(getErrorCode(data))) {
            msg = ServiceLocator3.getApplication().getResources().getString(R.string.update_notify_title);
        } else {
            if (uibean.isOnline()) {
                switch (uibean.getSwitchStatus()) {
                    case 1: {
                        msg = ServiceLocator3.getApplication().getResources().getString(R.string.device_on);
                        break;
                    }
                    case 2: {
                        msg = ServiceLocator3.getApplication().getResources().getString(R.string.device_off);
                        break;
                    }
                    case -1: {
                        msg = ServiceLocator3.getApplication().getResources().getString(R.string.ty_smart_scene_device_offline);
                        break;
                    }
                    default: {
                        msg = ServiceLocator3.getApplication().getResources().getString(R.string.ty_smart_scene_device_online);
                        break;
                    }

                }
            } else {
                msg = ServiceLocator3.getApplication().getResources().getString(R.string.ty_smart_scene_device_offline);
            }
        }

        uibean.setStatusTip(msg);

    }

}
