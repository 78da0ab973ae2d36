// The scans of the lightning config screen (LightningConfigPresenter): start() runs the home's lightning search
// (each found device as type 9), startWithTimeout(gwId) activates, for 120 s, the sub-devices that gateway finds
// (each paired or refused device as type 8). Each result reaches the presenter's handler as what 1 with a Result.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanner extends BaseModel {
    private ITyLightningSearchManager lightningSearch;
    private ITyActiveManager subActive;

    public DeviceScanner(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** The home's lightning search, over its lightning tokens or else its lightning gateways, as the search pages run it. */
    public void start() {
        long homeId = ActivatorConfig.instance.getCurrentHomeId();
        List<String> ids = new ArrayList<>(TyDeviceActivator.INSTANCE.getHomeTokens(homeId));
        if (ids.isEmpty()) {
            ids.addAll(TyDeviceActivator.INSTANCE.getSearchDevIds(homeId));
        }
        if (ids.isEmpty()) {
            return;
        }
        lightningSearch = TyDeviceActivator.INSTANCE.getLightningSearchManager();
        lightningSearch.startSearch(ids, DeviceScanManager.SCAN_TIMEOUT, DeviceScanManager.SCAN_DURATION, result -> {
            if (result == null || result.getLightningSearchBean() == null) {
                return;
            }
            DeviceScanConfigBean bean = found(9, result.getLightningSearchBean().getUuid(), result.getName(), result.getIcon());
            bean.setLightningBean(result.getLightningSearchBean());
            resultSuccess(1, bean);
        });
    }

    /** Activates for 120 s the sub-devices that the gateway gwId finds. */
    public void startWithTimeout(String gwId) {
        subActive = TyDeviceActivator.INSTANCE.getActiveManager();
        ActivatorConfig config = new ActivatorConfig();
        config.activeMode = TyDeviceActiveModeEnum.SUB;
        config.token = gwId;
        config.timeout = 120;
        config.context = mContext;
        config.activeListener = new ITyDeviceActiveListener() {
            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                DeviceScanConfigBean bean = found(8, deviceBean.getDevId(), deviceBean.getName(), deviceBean.getIconUrl());
                bean.setDeviceBean(deviceBean);
                resultSuccess(1, bean);
            }

            @Override
            public void onActiveLimit(TyDeviceActiveLimitBean limitBean) {
                DeviceScanConfigBean bean = found(8, limitBean.getUuid(), limitBean.getName(), limitBean.getIconUrl());
                bean.setErrorRespBean(limitBean);
                resultSuccess(1, bean);
            }
        };
        subActive.startActive(config);
    }

    /** A found device of the type (9 lightning, 8 sub-device) as the screen lists it. */
    private static DeviceScanConfigBean found(int type, String id, String name, String icon) {
        DeviceScanConfigBean bean = new DeviceScanConfigBean();
        bean.setDeviceType(type);
        bean.setDeviceConfigId(id);
        bean.setDeviceConfigName(name);
        bean.setDeviceConfigIcon(icon);
        return bean;
    }

    public void stop() {
        if (lightningSearch != null) {
            lightningSearch.stopSearch();
            lightningSearch = null;
        }
        if (subActive != null) {
            subActive.stopActive();
            subActive = null;
        }
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
