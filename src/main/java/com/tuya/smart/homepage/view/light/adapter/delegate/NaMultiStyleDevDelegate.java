/*
 * Renders a home-page list card for a single light or a light group, and turns taps into switch
 * commands. The delegate accepts every HomeItemUIBean position, inflates the card layout and
 * passes the item to its ViewHolder, which stores it and refreshes the title and background. The
 * online and offline refreshes choose the icon, ring, halo and click handler. An online tap reads
 * the current switch data point from the cached device or group and publishes its inverse. An
 * offline tap only checks whether a sig mesh light lacks a reachable gateway, and shows a warning
 * if so.
 */
package com.tuya.smart.homepage.view.light.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.device.event.GroupEventSender;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.common.light.ViewVisibility;
import com.tuya.smart.common.light.DpCodeHelper;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.common.light.VibratorHelper;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.view.LightAnimCardView;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaMultiStyleDevDelegate extends ListView2 {
    /**
     * Static, and overwritten by each constructor call, so every holder publishes through the
     * service looked up by the most recently built delegate; it is null until one delegate has
     * been constructed.
     */
    public static AbsDeviceService deviceService;

    public NaMultiStyleDevDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
    }

    public static AbsDeviceService getDeviceService() {
        return deviceService;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.homepage_light_item_dev_mult, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The presenter is attached once here, not on rebind; long press and taps on empty groups
        // depend on it.
        viewHolder.setPresenter(presenter);
        return viewHolder;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Devices and groups are both HomeItemUIBean items, so one holder type serves both.
        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> items,
                                 int position, @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind performs a full update.
        HomeItemUIBean uiBean = (HomeItemUIBean) items.get(position);
        ((ViewHolder) holder).update(uiBean);
    }

    public final static class ViewHolder extends ItemViewHolder implements View.OnClickListener {

        public TextView mTvDevName;

        public ImageView mIvDevIcon;

        public ImageView mIvDevIconRing;

        public LightAnimCardView mCVItem;

        public ImageView mOnline;

        public ImageView mHalo;

        public HomeListPresenter mPresenter;

        /**
         * Holds the item from the last bind; the online tap and long press act on it, while the
         * offline tap reads the card's tag instead.
         */
        public HomeItemUIBean mUIBean;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvDevName = itemView.findViewById(R.id.tv_dev_name);
            mIvDevIcon = itemView.findViewById(R.id.iv_dev_icon);
            mIvDevIconRing = itemView.findViewById(R.id.iv_dev_icon_ring);
            mCVItem = itemView.findViewById(R.id.cv_multi_item);
            mOnline = itemView.findViewById(R.id.iv_dev_online);
            mHalo = itemView.findViewById(R.id.iv_dev_halo);
            // Returning true consumes the long press, so the click listener does not also fire;
            // vibration follows the "setting_shake_state" preference and is on when that
            // preference is unset.
            mCVItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (PreferencesUtil.getBoolean("setting_shake_state", true)) {
                        VibratorHelper.vibrateShort();
                    }
                    if (null != mPresenter) {
                        mPresenter.openItemPanel(mUIBean);
                    }
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }
            });
            // The offline refresh swaps this listener for the offline handler on the same recycled
            // view, which is why the online refresh installs it again.
            mCVItem.setOnClickListener(this);
        }

        public void setPresenter(HomeListPresenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void update(HomeItemUIBean uiItem) {
            // The item is stored before the views refresh, so the click handlers act on the item
            // currently shown.
            mUIBean = uiItem;
            normalInfoUpdate(uiItem);
            setItemBackgroundStyle(uiItem);
        }

        private void normalInfoUpdate(HomeItemUIBean uiBean) {
            mTvDevName.setText(uiBean.getTitle());
        }

        @Override
        public void onlineUpdate(HomeItemUIBean uiBean) {
            mCVItem.setOnClickListener(this);
            mCVItem.setAlpha(1.f);
            mCVItem.setTag(uiBean);
            ViewVisibility.show(mOnline);
            String iconUrl = uiBean.getIconUrl();
            // For a group with an icon URL, switch status 1 swaps ".png" for "_open.png" (for
            // example "lamp.png" becomes "lamp_open.png"); any other status keeps the plain URL.
            // Devices always use their URL unchanged.
            if (uiBean.isGroup()) {
                if (!TextUtils.isEmpty(iconUrl)) {
                    String openUrl = iconUrl.replace(".png", "_open.png");
                    iconUrl = uiBean.getSwitchStatus() == 1 ? openUrl : iconUrl;
                    mIvDevIcon.setImageURI(Uri.parse(iconUrl));
                } else {
                    mIvDevIcon.setImageURI(Uri.parse("res:///" + (uiBean.getSwitchStatus()
                            == 1 ? R.drawable.homepage_light_on : R.drawable.homepage_light_off)));
                }
                mIvDevIconRing.setImageURI(Uri.parse("res:///" + (uiBean.getSwitchStatus()
                        == 1 ? R.drawable.homepage_light_ring_on : R.drawable.homepage_light_ring_off)));

            } else {
                if (!TextUtils.isEmpty(iconUrl)) {
                    mIvDevIcon.setImageURI(Uri.parse(iconUrl));
                } else {
                    mIvDevIcon.setImageURI(Uri.parse("res:///" + (uiBean.getSwitchStatus()
                            == 1 ? R.drawable.homepage_light_on : R.drawable.homepage_light_off)));
                }
                mIvDevIconRing.setImageURI(Uri.parse("res:///" + (uiBean.getSwitchStatus()
                        == 1 ? R.drawable.homepage_light_ring_on : R.drawable.homepage_light_ring_off)));
            }
            // The halo shows only for status 1 and is removed from layout otherwise.
            mHalo.setVisibility(uiBean.getSwitchStatus() == 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void offlineUpdate(HomeItemUIBean uiBean) {
            // Offline cards show the plain icon or the off drawable whatever their switch status,
            // together with the off ring and no online mark or halo.
            String iconUrl = uiBean.getIconUrl();
            if (uiBean.isGroup()) {
                if (!TextUtils.isEmpty(iconUrl)) {
                    mIvDevIcon.setImageURI(Uri.parse(iconUrl));
                } else {
                    mIvDevIcon.setImageURI(Uri.parse("res:///"
                            + R.drawable.homepage_light_off));
                }

            } else {
                if (!TextUtils.isEmpty(iconUrl)) {
                    mIvDevIcon.setImageURI(Uri.parse(iconUrl));
                } else {
                    mIvDevIcon.setImageURI(Uri.parse("res:///"
                            + R.drawable.homepage_light_off));
                }
            }
            mIvDevIconRing.setImageURI(Uri.parse("res:///"
                    + R.drawable.homepage_light_ring_off));
            // The offline handler finds its item through the tag set on the next line.
            mCVItem.setOnClickListener(mSigmeshOfflineClick);
            mCVItem.setTag(uiBean);
            mCVItem.setAlpha(1.f);
            ViewVisibility.hide(mOnline);
            ViewVisibility.hide(mHalo);

        }

        public View.OnClickListener mSigmeshOfflineClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                HomeItemUIBean bean = (HomeItemUIBean) v.getTag();
                String id = bean.getId();
                // The "dev-" prefix is stripped to get the id the SDK cache is keyed by.
                if (id.startsWith("dev-")) {
                    id = id.replace("dev-", "");
                }

                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(id);
                if (deviceBean != null) {
                    // A toast appears only for a sig mesh device that is not itself on Wi-Fi and
                    // whose gateway check fails; other offline taps only record the click.
                    if (deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi()) {
                        if (!meshJudgeNoTip(deviceBean)) {
                            ToastUtil5.showToast(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_lack_gateway);
                        }
                    }
                }

            }
        };

        /**
         * Returns true only when the device has a parent id and the cached parent is cloud-online;
         * a missing parent id or an uncached parent yields false, which leads to the
         * missing-gateway toast.
         */
        private boolean meshJudgeNoTip(DeviceBean deviceBean) {
            String parentId = deviceBean.getParentId();
            if (!TextUtils.isEmpty(parentId)) {
                DeviceBean bean = TuyaLightSdk.getDataInstance().getDeviceBean(parentId);
                if (null != bean) {
                    return bean.isCloudOnline();
                }
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            onClickLight(mUIBean);
        }

        private void onClickLight(HomeItemUIBean uiBean) {
            // Ids take the form "dev-<id>" for devices or "group-<number>" for groups; for
            // example, "group-42" gives groupId 42, with group true and device false.
            String id = uiBean.getId();
            if (id.startsWith("dev-")) {
                id = id.replace("dev-", "");
            }
            boolean group = false;
            boolean device = true;
            long groupId = 0;
            if (id.startsWith("group-")) {
                id = id.replace("group-", "");
                group = true;
                groupId = Long.parseLong(id);
                device = false;
            }

            if (TextUtils.isEmpty(id)) {
                return;
            }
            // A group whose cached member list exists but is empty cannot be switched, so the tap
            // opens the item panel instead; a null list falls through to publishing.
            if (group) {
                GroupBean bean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
                if (bean != null) {
                    List<DeviceBean> deviceBeanList = bean.getDeviceBeans();
                    if (deviceBeanList != null && deviceBeanList.size() == 0) {
                        mPresenter.openItemPanel(uiBean);
                        return;
                    }
                }
            }

            Map<String, Boolean> params = new HashMap<>();
            String switchLedId = "";
            // Because on starts as true, an unknown current switch value results in an off
            // command.
            boolean on = true;
            if (group) {
                GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    ProductBean productBean = TuyaLightSdk.getDataInstance()
                            .getProductBean(groupBean.getProductId());
                    if (productBean != null && productBean.getSchemaInfo() != null
                            && productBean.getSchemaInfo().getDpCodeSchemaMap() != null) {
                        // For groups, the switch data point id comes from the group's product
                        // schema and its current value from the group's own dps; the cast expects
                        // a boolean value.
                        if (DpCodeHelper.isSupportSwitchLed(productBean)) {
                            switchLedId = DpCodeHelper.getSwitchLedId(productBean);
                            Boolean dpValue = (Boolean) groupBean.getDps().get(switchLedId);
                            if (dpValue != null) {
                                on = dpValue;
                            }
                        }
                    }
                }
            } else {
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(id);
                if (deviceBean != null && deviceBean.getProductBean() != null
                        && DpCodeHelper.isSupportSwitchLed(deviceBean.getProductBean())) {
                    switchLedId = DpCodeHelper.getSwitchLedId(deviceBean.getProductBean());
                    Boolean dpValue = (Boolean) deviceBean.getDps().get(switchLedId);
                    if (dpValue != null) {
                        on = dpValue;
                    }
                }
            }


            // A null id from DpCodeHelper becomes an empty key.
            if (TextUtils.isEmpty(switchLedId)) {
                switchLedId = "";
            }
            // Example: if data point "20" is currently true, the body becomes {"20":false}.
            params.put(switchLedId, !on);

            String body = JSON.toJSONString(params);
            if (device) {
                // Devices publish through the device service with no callback, so the result is
                // not observed here.
                getDeviceService().publishDeviceDps(id, body, null);
            } else {
                GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
                boolean localControlConnect = false;
                // A sig mesh group is published locally when its gateway is reachable on the LAN
                if (groupBean != null && groupBean.getGroupType() == 3) {
                    List<DeviceBean> deviceBeanList = groupBean.getDeviceBeans();
                    if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
                        // Only the first member's parent is checked, and it is taken as the
                        // gateway for the whole group.
                        DeviceBean deviceBean=deviceBeanList.get(0);
                        String parentId = deviceBean.getParentId();
                        DeviceBean mesh = TuyaLightSdk.getDataInstance().getDeviceBean(parentId);
                        if (mesh != null && mesh.getIsLocalOnline() && mesh.isSigMeshWifi()) {
                            localControlConnect = true;
                        }
                    }
                }
                // The local path publishes through the SDK group instance and also emits a group
                // dp update event with the same body; otherwise the command goes through the
                // device service.
                if (localControlConnect) {
                    TuyaHomeSdk.newGroupInstance(groupId).publishDps(body, null);
                    GroupEventSender.groupDpUpdate(groupId,body);
                } else {
                    getDeviceService().publishGroupDps(groupId, body, null);
                }
            }

        }

        private void onDestroy() {
            mPresenter.onDestroy();
        }

    }

}
