/*
 * Builds the request beans used by the lighting scene calls and checks whether a device can take
 * part in light scenes. Scene beans are always made as custom scenes under a home id, and preview
 * beans carry either origin and target brightness percents or a home id with a preview type.
 * isSupportLight gates devices first on their product and then on their data point schema, and
 * schedule responses are turned into ScheduleBean by a JSON round trip.
 */
package com.tuya.sdk.scene.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType;
import com.tuya.light.android.scene.enums.TuyaLightSceneType;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.sdk.scene.bean.LightSupportProductBean;
import com.tuya.sdk.scene.bean.ScheduleResBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightSceneTransformBean {
    /**
     * Data point codes of a light switch; isSupportLight accepts a device whose schema has either
     * one.
     */
    public static String LED_SWITCH_CODE = "led_switch";
    public static String SWITCH_CODE = "switch_led";

    public static TuyaLightSceneBean createLightSceneBean(@NonNull String homeId, String name, @Nullable String sceneId, String icon, List<TuyaLightSceneActionBean> mList) {
        TuyaLightSceneBean sceneBean = new TuyaLightSceneBean();
        sceneBean.setName(name);
        sceneBean.setParentRegionId(homeId);
        sceneBean.setIcon(icon);
        sceneBean.setSceneType(TuyaLightSceneType.Custom.getValue());
        // Only a non-empty scene id is set, so null or an empty string leaves the bean's own
        // default id.
        if (sceneId != null & !TextUtils.isEmpty(sceneId)) {
            sceneBean.setSceneId(sceneId);
        }
        sceneBean.setActions(mList);
        return sceneBean;
    }

    public static LightingScenePreviewBean createLightSceneActionBean(int originPercent, int targetPercent,
                                                                      List<TuyaLightSceneActionBean> mList) {
        LightingScenePreviewBean sceneActionBean = new LightingScenePreviewBean();
        sceneActionBean.setOriginPercent(originPercent);
        sceneActionBean.setTargetPercent(targetPercent);
        sceneActionBean.setActions(mList);
        return sceneActionBean;
    }

    public static LightingScenePreviewBean createLightSceneActionBean(@NonNull String homeId, TuyaLightScenePreviewType type,
                                                                      List<TuyaLightSceneActionBean> mList) {
        LightingScenePreviewBean sceneActionBean = new LightingScenePreviewBean();
        sceneActionBean.setParentRegionId(homeId);
        sceneActionBean.setType(type.getValue());
        sceneActionBean.setActions(mList);
        return sceneActionBean;
    }


    public static boolean isSupportLight(DeviceBean deviceBean) {
        // Passing no product bean makes the check fall back to the app type rule below.
        return isSupportLight(deviceBean, null);
    }

    public static boolean isSupportLight(DeviceBean deviceBean, LightSupportProductBean bean) {
        // Without a device or product bean the light cannot be supported
        if (null == deviceBean || null == deviceBean.getProductBean()) {
            return false;
        }
        boolean supportProductBean;
        if (null == bean) {
            // When TuyaLightSceneSdk.appType equals 10 the product must report the light standard;
            // any other app type accepts every product.
            supportProductBean = TuyaLightSceneSdk.appType == 10 ? deviceBean.getProductBean().isLightStandard() : true;
        } else {
            // With a product bean given, the device's product id must appear in its supported id
            // list.
            supportProductBean = bean.getSupportProductIds().contains(deviceBean.getProductId());
        }
        if (null != deviceBean && null != deviceBean.getProductBean() && supportProductBean) {
            Map<String, SchemaBean> map = deviceBean.getSchemaMap();
            // Returns at the first schema entry whose code matches: a schema with codes
            // bright_value and led_switch returns true on reaching led_switch, while one with
            // neither code falls through to false.
            for (SchemaBean value : map.values()) {
                if (TextUtils.equals(value.getCode(), SWITCH_CODE) || TextUtils.equals(value.getCode(), LED_SWITCH_CODE)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ScheduleBean toScheduleBean(ScheduleResBean bean) {
        // Serialises with fastjson and parses back, so only properties whose names match between
        // the two classes are carried over.
        return JSON.parseObject(JSON.toJSONString(bean), ScheduleBean.class);
    }

    public static List<ScheduleBean> toScheduleBeanList(ArrayList<ScheduleResBean> beanList) {
        List<ScheduleBean> list = new ArrayList<>();
        // An empty input gives an empty list; a null one throws NullPointerException from the
        // loop.
        for (ScheduleResBean bean : beanList
        ) {
            list.add(toScheduleBean(bean));
        }
        return list;
    }
}
