/*
 * Lists the rooms of the current home on a pager page. When the activity is created the list is
 * filled from the home's local cache, and refreshDataList fetches the home details through the
 * light SDK. Both results go to refreshUI, which turns each room into a list entry for
 * AreaAdapter. Errors from either request are ignored, leaving the list unchanged.
 */
package com.tuya.smart.light.manage.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.adapter.AreaAdapter;
import com.tuya.smart.light.manage.adapter.base.BaseAdapter;
import com.tuya.smart.light.manage.bean.AreaItemBean;
import com.tuya.smart.light.manage.bean.ListItemWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域列表
 */
public class AreaFragment extends PagerFragment {

    public AbsFamilyService absFamilyService;
    public AreaAdapter mAdapter;


    /**
     * Stores the title under "title" in the fragment's arguments.
     */
    public static AreaFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        AreaFragment fragment = new AreaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only for a positive current home id; the family service is looked up on first use and
     * then reused.
     */
    public void getAreaList() {
        if (absFamilyService == null) {
            absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        }
        if (absFamilyService.getCurrentHomeId() > 0) {
            TuyaLightSdk.newHomeInstance(absFamilyService.getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    refreshUI(bean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {

                }
            });
        }
    }

    public void getDefaultData() {
        if (absFamilyService == null) {
            absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        }
        // With a current home id of 0 no request is made.
        if (absFamilyService.getCurrentHomeId() == 0) {
            return;
        }
        TuyaLightSdk.newHomeInstance(absFamilyService.getCurrentHomeId()).getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                refreshUI(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public BaseAdapter getmAdapter() {
        // Creates a new adapter on every call and keeps it in mAdapter, which refreshUI reuses.
        mAdapter = new AreaAdapter(getActivity());
        return mAdapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDefaultData();
    }


    @Override
    public void refreshDataList() {
        getAreaList();
    }

    @Override
    public void refreshUI(HomeBean bean) {
        if (bean == null) {
            return;
        }
        if (absFamilyService == null) {
            absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        }
        List<ListItemWrapper> data = new ArrayList<>();
        if (bean.getRooms().isEmpty()) {
            ListItemWrapper wrapper = new ListItemWrapper<AreaItemBean>("");
            data.add(wrapper);
        } else {
            for (RoomBean roomBean : bean.getRooms()) {
                ListItemWrapper wrapper = new ListItemWrapper<RoomBean>(roomBean.getName());
                wrapper.setData(new AreaItemBean(roomBean.getRoomId(), roomBean.getDeviceList() == null ? 0 : roomBean.getDeviceList().size()));
                data.add(wrapper);
            }
        }

        if (mAdapter == null) {
            getmAdapter();
        }
        mAdapter.setCurrentHomeId(absFamilyService.getCurrentHomeId());
        mAdapter.setData((List) data);
    }

}
