// The panel caller micro-service: runs the click checks inserted by other parts, then the repo's
// panel chain (DealChainFactory): environment, camera panel, gateway version, bundle, panel opener,
// split, launch (React Native page "panel_rn" / H5 page) and exit.
package com.tuya.smart.panelcaller.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.DealChainFactory;
import com.tuya.smart.common.light.DealHandler;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.OnPanelOpenListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opening a device: the inserted click checks run first, in order (a check answers with the
 * DealHandler codes: DEAL_WAITING_NEXT goes on, DEAL_OVER_OPEN_PANEL means the check opened the
 * panel itself, DEAL_WAITING_FOR means it continues later, anything else stops). Then the chain of
 * DealChainFactory for the device (Bluetooth devices get the BLE chain) or for the group runs.
 * Every opened panel is told to the open listeners (once per opening).
 */
public class AbsPanelCallerServiceImpl extends AbsPanelCallerService {

    private static final String TAG = "PanelCaller";

    private final List<DealHandler> firstDeals = new CopyOnWriteArrayList<>();
    private final List<OnPanelOpenListener> openListeners = new CopyOnWriteArrayList<>();
    private DealHandler running;
    private volatile boolean notified;

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        goPanel(activity, deviceBean, null, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, String extra, Bundle bundle) {
        if (activity == null || deviceBean == null) {
            return;
        }
        open(activity, deviceBean, -1L, bundle);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin) {
        if (activity == null || groupBean == null) {
            return;
        }
        cancel();
        Bundle extras = new Bundle();
        extras.putLong("groupId", groupBean.getId());
        extras.putBoolean("isAdmin", isAdmin);
        DealHandler head = DealChainFactory.buildGroupChain(activity, groupBean, isAdmin, null, extras);
        run(head, groupBean, null, groupBean.getId());
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras) {
        DeviceBean device = findDevice(devId);
        if (device == null) {
            if (activity != null) {
                ToastUtil5.showNotice(activity, R.string.no_device_found);
            }
            return;
        }
        goPanel(activity, device, null, extras);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, int tipRes) {
        DeviceBean device = findDevice(devId);
        if (device == null) {
            if (activity != null) {
                ToastUtil5.showNotice(activity, tipRes);
            }
            return;
        }
        goPanel(activity, device);
    }

    @Override
    public void insertFirstClickDeal(boolean first, DealHandler handler) {
        if (handler == null || firstDeals.contains(handler)) {
            return;
        }
        if (first) {
            firstDeals.add(0, handler);
        } else {
            firstDeals.add(handler);
        }
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        if (listener != null && !openListeners.contains(listener)) {
            openListeners.add(listener);
        }
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        openListeners.remove(listener);
    }

    @Override
    public void cancel() {
        DealHandler handler = running;
        running = null;
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onDestroy() {
        cancel();
        firstDeals.clear();
        openListeners.clear();
    }

    // ------------------------------------------------------------------ opening

    private void open(Activity activity, DeviceBean device, long groupId, Bundle extras) {
        cancel();
        DealHandler tail = DealChainFactory.buildChainForDevice(activity, device, null, extras);
        List<DealHandler> chain = new ArrayList<>(firstDeals);
        chain.add(tail);
        for (int i = 0; i < chain.size() - 1; i++) {
            chain.get(i).setNextDeal(chain.get(i + 1));
        }
        run(chain.get(0), device, device.getDevId(), groupId);
    }

    @SuppressWarnings("unchecked")
    private void run(DealHandler head, Object target, String devId, long groupId) {
        running = head;
        notified = false;
        int result = head.deal(target);
        if (result != DealHandler.DEAL_WAITING_FOR) {
            running = null;
        }
        if (result == DealHandler.DEAL_OVER_OPEN_PANEL && !notified) {
            notifyOpened(devId, groupId);
        }
    }

    /** Called (through EventBusHelper) by the chain when it starts a panel page. */
    public void onPanelOpened(String devId, long groupId) {
        notified = true;
        notifyOpened(devId, groupId);
    }

    private void notifyOpened(String devId, long groupId) {
        for (OnPanelOpenListener listener : openListeners) {
            listener.onOpenPanel(devId, groupId);
        }
    }

    private static DeviceBean findDevice(String devId) {
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        return TextUtils.isEmpty(devId) || data == null ? null : data.getDeviceBean(devId);
    }
}
