/*
 * Builds settings menus for a light group or a single device from data held by the lighting SDK,
 * and fetches product images through a ProductImageBusiness. The admin flag is read from the
 * current home at construction and stored in a static field. Every instance and both menu builders
 * therefore share the last value loaded, and each menu item carries "1" or "0" from it. Image
 * results go out through the base model as code 2 on success and code 1 on failure.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ProductImageBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceModel extends BaseModel {
    public ProductImageBusiness shortcutModel;

    /**
     * This field is static and is overwritten only when a home bean is found. A failed lookup
     * keeps the value set by an earlier instance, which starts as false.
     */
    public static boolean isAdmin;

    public GroupDeviceModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // Runs before the image business object is created.
        loadHomeAdmin();
        shortcutModel = new ProductImageBusiness();
    }

    public void loadProductImages(String devId) {
        Business.ResultListener<ArrayList<ProductImageBean>> resultListener = new Business.ResultListener<ArrayList<ProductImageBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ProductImageBean> productImageBeans, String apiName) {
                // bizResponse is read directly, so a non-null response is assumed on failure.
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductImageBean> productImageBeans, String apiName) {
                resultSuccess(2, productImageBeans);
            }
        };

        shortcutModel.fetchProductImages(devId, resultListener);

    }

    @Override
    public void onDestroy() {
        // Clears the context before cancelling the image business.
        mContext = null;
        shortcutModel.onDestroy();
    }

    public List<MenuBean> getGroupMenus(long groupId) {
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        // An unknown group id yields an empty list rather than null.
        if (groupBean == null) {
            return new ArrayList<>();
        }
        RoomBean groupRoomBean = TuyaLightSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
        // Stays empty when the group has no room, so the position row still appears with a blank
        // value.
        String positionStr = "";
        if (groupRoomBean != null) {
            positionStr = groupRoomBean.getName();
        }

        String iconUrl = groupBean.getIconUrl();

        // Always three rows in one section: image, name and position. Each row carries its menu
        // action id as a string.
        ArrayList<IMenuBean> menuBeanDataList = new ArrayList<>();
        String isAdminShow = isAdmin ? "1" : "0";
        IMenuBean imgMenuBean = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), iconUrl, isAdminShow, String.valueOf(R.id.action_show_group_img));
        IMenuBean nameMenuBean = new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), groupBean.getName(), isAdminShow, String.valueOf(R.id.action_group_rename));
        IMenuBean roomMenuBean = new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), positionStr, isAdminShow, String.valueOf(R.id.action_group_position));
        menuBeanDataList.add(imgMenuBean);
        menuBeanDataList.add(nameMenuBean);
        menuBeanDataList.add(roomMenuBean);
        ArrayList<ArrayList<IMenuBean>> mDatas = new ArrayList<>();
        mDatas.add(menuBeanDataList);
        return MenuBeanConverter.toMenuBeansGrouped(mDatas);
    }

    /**
     * 验证是否是管理员
     */
    public boolean isAdminUser() {
        return isAdmin;
    }

    /**
     * 获取对应设备的菜单栏目
     */
    public ArrayList<MenuBean> getDeviceMenus(String devId) {
        ArrayList<IMenuBean> menuBeanDataList = new ArrayList<>();
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        RoomBean deviceRoomBean = TuyaLightSdk.getDataInstance().getDeviceRoomBean(devId);
        // A missing device skips the image and name rows, and each of those rows is also skipped
        // when its value is empty.
        if (deviceBean != null) {
            if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
                String isAdminShow = isAdmin ? "1" : "0";
                menuBeanDataList.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), deviceBean.getIconUrl(), isAdminShow, String.valueOf(R.id.action_show_dev_img)));
            }

            if (!TextUtils.isEmpty(deviceBean.getName())) {
                String isAdminShow = isAdmin ? "1" : "0";
                menuBeanDataList.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_name), deviceBean.getName(), isAdminShow, String.valueOf(R.id.action_rename)));
            }
        }
        boolean hasAddedIot = deviceRoomBean != null;

        String isAdminShow = isAdmin ? "1" : "0";
        // With a room, the position row appears only if the room name is non-empty; without a
        // room, it appears with an empty value.
        if (hasAddedIot) {
            if (!TextUtils.isEmpty(deviceRoomBean.getName())) {
                menuBeanDataList.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_position), deviceRoomBean.getName(), isAdminShow, String.valueOf(R.id.action_dev_position)));
            }
        } else {
            menuBeanDataList.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_position), "", isAdminShow, String.valueOf(R.id.action_dev_position)));
        }
        return MenuBeanConverter.toMenuBeans(menuBeanDataList);
    }

    public final void loadHomeAdmin() {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Falls back to home id 0 when the family service is not registered. If no home bean is
        // found, isAdmin keeps its previous value.
        long currentHomeId = 0;
        if (absFamilyService != null) {
            currentHomeId = absFamilyService.getCurrentHomeId();
        }
        HomeBean homeBean = TuyaLightSdk.getDataInstance().getHomeBean(currentHomeId);
        if (homeBean != null) {
            isAdmin = homeBean.isAdmin();
        }
    }
}
