/*
 * Paged list screen for accessory devices, meaning devices whose product type is non-zero, grouped
 * by room. AccessoryPresenter loads the list and hands rows back through refreshDataSuccess,
 * refreshUI and requestDefaultListSuccess, which pass them to the adapter. Device and event-bus
 * notifications either update a row's status in place or ask the presenter for a fresh list. The
 * adapter exists only once getmAdapter has run, so every path that touches it returns early while
 * it is null. Listeners and the event bus subscription registered in onCreate are removed in
 * onDestroy.
 */
package com.tuya.smart.light.manage.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.common.light.AccessoryPresenter;
import com.tuya.smart.common.light.LabelValue;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.light.manage.adapter.AccessoryAdapter;
import com.tuya.smart.light.manage.adapter.base.BaseAdapter;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.light.manage.bean.uibean.DeviceList;
import com.tuya.smart.light.manage.mvp.view.IAccessoryView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class AccessoryFragment extends PagerFragment implements IAccessoryView, OnGroupStatusListener, OnDeviceStatusListener, OnDeviceServiceListener {

    public AccessoryPresenter mPresenter;
    public AccessoryAdapter adapter;
    public AbsDeviceService mAbsDeviceService;

    /**
     * Looks the id up through the device plugin service; an empty id, a missing plugin, an unknown
     * device or a device without a product bean all give false, otherwise the answer is whether
     * the product type is non-zero.
     */
    private boolean isAccessoryDevice(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (tuyaDevicePlugin != null) {
            DeviceBean deviceBean = tuyaDevicePlugin.getSyteNoDeviceInstance().getDev(devId);
            if (deviceBean != null && deviceBean.getProductBean() != null) {
                return deviceBean.getProductBean().getProductType() != 0;
            }
        }
        return false;
    }

    /**
     * Stores the title in the fragment arguments under the key "title", so it is kept with the
     * fragment when it is recreated.
     */
    public static AccessoryFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        AccessoryFragment fragment = new AccessoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void error(String message) {
        ToastUtil5.show(getContext(), message);
    }

    @Override
    public BaseAdapter getmAdapter() {
        // Builds a new adapter on every call and keeps it in the field that all the update
        // callbacks read, replacing any earlier one.
        adapter = new AccessoryAdapter(getActivity());
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before refreshList. Listeners and the event bus are registered
        // here and undone in onDestroy.
        mPresenter = new AccessoryPresenter(getContext(), this);
        // If the presenter reports back before getmAdapter has built the adapter, the view
        // callbacks below return without showing anything.
        mPresenter.refreshList();
        // The cast result is not null-checked here, unlike in onDestroy.
        mAbsDeviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        mAbsDeviceService.registerDeviceListeners(this, this);
        mAbsDeviceService.registerGroupListener(this);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        if (mAbsDeviceService != null) {
            mAbsDeviceService.unregisterDeviceListeners(this, this);
            mAbsDeviceService.unregisterGroupListener(this);
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (isAccessoryDevice(devId)) {
            refreshDataList();
        }
    }

    @Override
    public void onDevicesAdd(List<String> list, boolean b) {
        // One accessory in the batch is enough; break stops further lookups, so a batch triggers
        // at most one reload.
        for (String devId : list) {
            if (isAccessoryDevice(devId)) {
                refreshDataList();
                break;
            }
        }
    }

    @Override
    public void onDeviceNameChanged(String s, String s1) {
        if (adapter == null) {
            return;
        }
        // The adapter check also catches ids the lookup does not report as accessories but the
        // list still shows.
        if (isAccessoryDevice(s) || adapter.isContain(s)) {
            refreshDataList();
        }
    }

    @Override
    public void onDeviceRemoved(String s) {
        if (adapter == null) {
            return;
        }
        // Same rule as a rename: reload if the id is an accessory or is already in the list.
        if (isAccessoryDevice(s) || adapter.isContain(s)) {
            refreshDataList();
        }
    }

    /**
     * Receives events posted on the SDK event bus subscribed in onCreate; the event's label is
     * treated as a device id.
     */
    public void onEvent(LabelValue labelValue) {
        if (labelValue != null && isAccessoryDevice(labelValue.getLabel())) {
            refreshDataList();
        }
    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> list) {

    }

    @Override
    public void onShareFamilyRemoved() {

    }

    @Override
    public void onShareGroupChanged(List<GroupBean> list) {

    }

    @Override
    public void onStatusChanged(String s, boolean b) {
        if (adapter == null) {
            return;
        }
        // Status changes update the matching row in place instead of reloading the list.
        adapter.changeDeviceStatusById(s, b);
    }

    @Override
    public void onDpUpdate(String s, String s1) {

    }

    @Override
    public void refreshDataList() {
        if (mPresenter != null) {
            // Does nothing before onCreate has created the presenter.
            mPresenter.loadDefaultList();
        }
    }

    @Override
    public void refreshDataSuccess(List<ListItemWrapper<DeviceBean>> result) {
        if (adapter == null) {
            return;
        }
        adapter.setData(result);
    }

    @Override
    public void refreshUI(HomeBean homeBean) {
        if (adapter == null) {
            return;
        }
        // Builds rows straight from the home data rather than through the presenter. When no room
        // has an accessory, a single wrapper with a blank title is passed instead; it is not a
        // header and reports isEmpty true, so the adapter never receives an empty list.
        List<ListItemWrapper<DeviceBean>> result = DeviceList.getListItemWrappers(homeBean);
        if (result.isEmpty()) {
            result.add(new ListItemWrapper<DeviceBean>(""));
        }
        adapter.setData(result);
    }

    @Override
    public void requestDefaultListSuccess(List<ListItemWrapper<DeviceBean>> listItemWrappers) {
        if (adapter == null) {
            return;
        }
        adapter.setData(listItemWrappers);
    }

    /**
     * group part
     */
    @Override
    public void onGroupAdd(long l) {

    }

    @Override
    public void onGroupDissolved(long l) {

    }

    @Override
    public void onGroupInfoUpdate(long l) {

    }

    @Override
    public void onGroupNameChanged(long l, String s) {

    }

    @Override
    public void onDpUpdate(long l, String s) {

    }
}
