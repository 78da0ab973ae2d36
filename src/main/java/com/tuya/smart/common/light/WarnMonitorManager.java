/*
 * Keeps the current home's device warnings in a list and turns them into monitor badges on home
 * screen items. A full fetch in setHomeId fills the list, and a pushed-warning listener updates it
 * one device at a time. Opening a device panel marks that device's warning read on the server, and
 * the warning is removed locally only after that call succeeds. Every change is followed by
 * WarnChangeNotifier.notifyChanged so views can rerun bindMonitor. The constructor registers the
 * panel listener, and destroy unregisters both listeners.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.homepage.bean.WarnBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.OnPanelOpenListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Monitor Manager
 *
 */
public final class WarnMonitorManager {

    /**
     * -1 means no home yet. destroy resets it, so the next setHomeId with a real id registers the
     * warning listener again.
     */
    public long homeId = -1;

    /**
     * Opening a device's panel counts as seeing its warning; an empty device id is ignored.
     */
    public OnPanelOpenListener panelOpenListener = new OnPanelOpenListener() {
        @Override
        public void onOpenPanel(String devId, long gid) {
            if (!TextUtils.isEmpty(devId)) {
                deleteWarn(devId);
            }
        }
    };

    public IWarningMsgListener warningListener = new IWarningMsgListener() {
        @Override
        public void onWarnMessageArrived(WarnMessageBean warnMessageBean) {
            // Copies the pushed message into a WarnBean, taking its id from the last product
            // warning id.
            WarnBean warnBean = new WarnBean();
            warnBean.setDevId(warnMessageBean.getDevId());
            warnBean.setId(warnMessageBean.getLastProdWarnId());
            warnBean.setLatestWarnTime(warnMessageBean.getLatestWarnTime());
            warnBean.setWarnLevel(warnMessageBean.getWarnLevel());
            String message = "IWarningMsgListener " + warnBean;
            // Replaces the device's first matching warning, if any, with the new one, which is
            // added at the end of the list.
            WarnBean warnLocal = findWarn(warnMessageBean.getDevId());
            if(warnLocal != null) {
                warnBeans.remove(warnLocal);
            }
            warnBeans.add(warnBean);
            WarnChangeNotifier.notifyChanged();
        }
    };

    /**
     * A successful fetch replaces the whole list, while a failure leaves the old list as it was.
     */
    public Business.ResultListener<ArrayList<WarnBean>> warnListListener = new Business.ResultListener<ArrayList<WarnBean>>() {
        @Override
        public void onSuccess(BusinessResponse businessResponse, ArrayList<WarnBean> beanArrayList, String s) {
            warnBeans.clear();
            warnBeans.addAll(beanArrayList);
            WarnChangeNotifier.notifyChanged();
        }

        @Override
        public void onFailure(BusinessResponse businessResponse, ArrayList<WarnBean> beanArrayList, String s) {

        }
    };

    /**
     * A copy-on-write list, so the iterators in findWarn and bindMonitor walk a snapshot while
     * listener callbacks change the list.
     */
    public List<WarnBean> warnBeans = new CopyOnWriteArrayList<>();
    public WarnBusiness warnBusiness = new WarnBusiness();

    public AbsPanelCallerService panelCallerService;
    public AbsFamilyService familyService;

    /**
     * Both services come from the service locator and may be absent, so each later use checks for
     * null.
     */
    public WarnMonitorManager() {
        panelCallerService = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        if (panelCallerService != null) {
            panelCallerService.registerPanelOpenListener(panelOpenListener);
        }
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    /**
     * Removes the warning locally and notifies. When the device has no warning, nothing is removed
     * and nothing is notified.
     */
    public final void removeWarn(String devId) {
        WarnBean warnBean = findWarn(devId);
        if (warnBean != null) {
            warnBeans.remove(warnBean);
            WarnChangeNotifier.notifyChanged();
        }
    }

    /**
     * Nothing is sent when there is no local warning, no family service or no logged-in user. When
     * the request fails, the warning stays.
     */
    public final void deleteWarn(final String devId) {
        final WarnBean warnBean = findWarn(devId);
        if (warnBean != null) {
            User user = TuyaLightSdk.getUserInstance().getUser();
            if (familyService != null && user != null) {
                // The warning id comes from the local entry, and the home id comes from the family
                // service's current home rather than the homeId field.
                warnBusiness.markWarnRead(familyService.getCurrentHomeId(), devId, warnBean.getId(), user.getUid(), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        removeWarn(devId);
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    }
                });
            }
        }
    }

    /**
     * Returns the first warning whose device id equals devId, or null. devId must not be null,
     * since equals is called on it.
     */
    public final WarnBean findWarn(String devId) {
        WarnBean warnBeForCompare;
        Iterator<WarnBean> iterator = warnBeans.iterator();
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            warnBeForCompare = iterator.next();
        } while (!devId.equals(warnBeForCompare.getDevId()));
        return warnBeForCompare;
    }

    /**
     * The listener is registered on the family service's current home only when the id changes,
     * but the list is fetched on every call. For example, setHomeId(5) twice registers once and
     * fetches twice.
     */
    public void setHomeId(long homeId) {
        if (homeId != this.homeId) {
            if (familyService != null && familyService.getCurrentHome() != null) {
                familyService.getCurrentHome().registerProductWarnListener(warningListener);
            }
            this.homeId = homeId;
        }
        warnBusiness.getWarnInfo(homeId, warnListListener);
    }

    /**
     * Only items whose id passes isDevKey are changed. For each, the stripped device id's warning
     * sets the badge, or the badge is cleared to null so stale badges disappear.
     */
    public void bindMonitor(List<HomeItemUIBean> homeItemUIBeans) {
        for (HomeItemUIBean homeItemUIBean : homeItemUIBeans) {
            if (DeviceKeyUtils.isDevKey(homeItemUIBean.getId())) {
                String devId = DeviceKeyUtils.stripDevPrefix(homeItemUIBean.getId());
                WarnBean warnBeanForCompare = findWarn(devId);
                if (warnBeanForCompare != null) {
                    MonitorUIBean monitorUIBean = new MonitorUIBean();
                    monitorUIBean.setLevel(warnBeanForCompare.getWarnLevel());
                    monitorUIBean.setTimeStamp(warnBeanForCompare.getLatestWarnTime());
                    monitorUIBean.setWornId(warnBeanForCompare.getDevId());
                    homeItemUIBean.setMonitorUIBean(monitorUIBean);
                } else {
                    homeItemUIBean.setMonitorUIBean(null);
                }
            }
        }
    }

    /**
     * Unregisters the same listener object that setHomeId registered, from whatever home is
     * current at the time of this call.
     */
    public void destroy() {
        if (panelCallerService != null) {
            panelCallerService.unregisterPanelOpenListener(panelOpenListener);
        }

        if (familyService != null && familyService.getCurrentHome() != null) {
            familyService.getCurrentHome().unRegisterProductWarnListener(warningListener);
        }

        if (warnBusiness != null) {
            warnBusiness.onDestroy();
        }
        homeId = -1;
    }
}
