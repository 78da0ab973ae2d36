/*
 * Backs the do-not-disturb settings: it mirrors the overall push switch and the alarm, family and
 * notify switches from the push service into local preferences, builds menu rows from those cached
 * values, and sends switch changes back. Construction triggers init, whose async callbacks update
 * the cache and dndScheduleText, then call resultSuccess so the menu can be rebuilt with
 * getMenuBeans. Every switch preference defaults to true until a value is saved. Result codes are
 * 100 for a switch or schedule refresh, 101 for the overall status, 909 for an overall toggle and
 * -100 for failures.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.tuya.smart.message.base.utils.MenuUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class DoNotDisturbModel extends BaseModel implements INodisturbSwitchModel {
    /**
     * Subtitle of the schedule row. It starts as the none text set in the constructor and is
     * replaced by the DND callbacks in init, so getMenuBeans shows whatever the latest reply set.
     */
    public String dndScheduleText;

    @Override
    public List<MenuBean> getMenuBeans() {
        // The outer list holds menu groups, and at most one group is added. When the stored
        // overall push status is not 1, an empty list goes to MenuUtils and no rows appear.
        List<List<IMenuBean>> menuBeans = new ArrayList<>();
        boolean isAlarm = PreferencesUtil.getBoolean("nodisturb_switch_alarm", true);
        boolean isFamily = PreferencesUtil.getBoolean("nodisturb_switch_family", true);
        boolean isNotice = PreferencesUtil.getBoolean("nodisturb_switch_notify", true);
        if (PushStatusPrefs.getPushStatus() == 1) {
            List<IMenuBean> iMenuBeans = new ArrayList<>();
            IMenuBean menuBean;
            menuBean = new IMenuBean();
            menuBean.setTag("TAG_ALARM");
            menuBean.setTitle(ServiceLocator3.getApplication().getString(R.string.ty_message_alarm_enable));
            // Switch mode 1 is used for an enabled preference and 2 for a disabled one; the family
            // and notify rows use the same mapping.
            if (isAlarm) {
                menuBean.setSwitchMode(1);
            } else {
                menuBean.setSwitchMode(2);
            }
            menuBean.setTarget("");
            iMenuBeans.add(menuBean);
            // The schedule row appears only while alarms are on. For example, alarm on with family
            // and notify off gives four rows: alarm (mode 1), schedule, family (mode 2) and notify
            // (mode 2).
            if (isAlarm) {
                menuBean = new IMenuBean();
                menuBean.setTag("TAG_ALARM_DND");
                menuBean.setTitle(ServiceLocator3.getApplication().getString(R.string.message_dnd_schedule));
                menuBean.setClick("1");
                menuBean.setSubTitle(dndScheduleText);
                menuBean.setItemContentDesc(ServiceLocator3.getApplication().getString(R.string.auto_test_message_no_disturbing));
                menuBean.setTitleSize(ServiceLocator3.getApplication().getResources().getDimensionPixelSize(R.dimen.ts_14));
                menuBean.setTitleColor(R.color.ty_theme_color_b6_n3);
                menuBean.setTarget("");
                iMenuBeans.add(menuBean);
            }

            menuBean = new IMenuBean();
            menuBean.setTag("TAG_FAMILY");
            menuBean.setTitle(ServiceLocator3.getApplication().getString(R.string.ty_message_family_enable));
            if (isFamily) {
                menuBean.setSwitchMode(1);
            } else {
                menuBean.setSwitchMode(2);
            }
            menuBean.setTarget("");
            iMenuBeans.add(menuBean);

            menuBean = new IMenuBean();
            menuBean.setTag("TAG_NOTIFY");
            menuBean.setTitle(ServiceLocator3.getApplication().getString(R.string.ty_message_notice_enable));
            if (isNotice) {
                menuBean.setSwitchMode(1);
            } else {
                menuBean.setSwitchMode(2);
            }
            menuBean.setTarget("");
            iMenuBeans.add(menuBean);

            // The more row is added only while notify is on, so with all three switches on the
            // group has five rows.
            if (isNotice) {
                menuBean = new IMenuBean();
                menuBean.setTag("TAG_MORE");
                menuBean.setTitleSize(ServiceLocator3.getApplication().getResources().getDimensionPixelSize(R.dimen.ts_14));
                menuBean.setTitleColor(R.color.ty_theme_color_b6_n3);
                menuBean.setTitle(ServiceLocator3.getApplication().getString(R.string.ty_message_more));
                menuBean.setClick("1");
                menuBean.setTarget("");
                iMenuBeans.add(menuBean);
            }
            menuBeans.add(iMenuBeans);
        }
        return MenuUtils.toMenuBeans(menuBeans);
    }

    public DoNotDisturbModel(Context context, SafeHandler handle) {
        super(context, handle);
        // The default subtitle is set before init starts, so a menu built before any callback
        // returns still has schedule text.
        dndScheduleText = mContext.getString(R.string.ty_message_alarm_dnd_schedule_none);
        init();
    }

    /**
     * 初始化总开关、分类开关，以及免打扰状态
     */
    public void init() {
        // The five requests run independently and may complete in any order. Each success that
        // changes state reports it through resultSuccess; errors are ignored, so cached values
        // stay as they were.
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                if (null == pushStatusBean || pushStatusBean.getIsPushEnable().isEmpty()) {
                    return;
                }
                // The overall switch arrives as a numeric string. A null bean or an empty string
                // returns early and leaves the stored status alone. The value stored here is what
                // getMenuBeans compares with 1.
                PushStatusPrefs.setPushStatus(Integer.parseInt(pushStatusBean.getIsPushEnable()));
                resultSuccess(101, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isOpen) {
                // The switch is saved and reported only when the server value differs from the
                // cached one, so an unchanged switch causes no rebuild. The family and notify
                // callbacks below follow the same rule.
                if (isOpen != PreferencesUtil.getBoolean("nodisturb_switch_alarm", true)) {
                    savePushSwitch(PushType.PUSH_ALARM, isOpen);
                    resultSuccess(100, null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_FAMILY, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isOpen) {
                if (isOpen != PreferencesUtil.getBoolean("nodisturb_switch_family", true)) {
                    savePushSwitch(PushType.PUSH_FAMILY, isOpen);
                    resultSuccess(100, null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_NOTIFY, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isOpen) {
                if (isOpen != PreferencesUtil.getBoolean("nodisturb_switch_notify", true)) {
                    savePushSwitch(PushType.PUSH_NOTIFY, isOpen);
                    resultSuccess(100, null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

        TuyaHomeSdk.getMessageInstance().getDNDList(new ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOS) {
                // An empty schedule list gives the none text without asking whether device DND is
                // enabled.
                if (deviceAlarmNotDisturbVOS.size() == 0) {
                    dndScheduleText = mContext.getString(R.string.ty_message_alarm_dnd_schedule_none);
                    resultSuccess(100, null);
                    return;
                }
                // With at least one schedule, the device DND setting chooses between the on and
                // off texts.
                TuyaHomeSdk.getMessageInstance().getDeviceDNDSetting(new ITuyaDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isOpen) {
                        if (isOpen) {
                            dndScheduleText = mContext.getString(R.string.ty_message_alarm_dnd_schedule_on);
                        } else {
                            dndScheduleText = mContext.getString(R.string.ty_message_alarm_dnd_schedule_off);
                        }
                        resultSuccess(100, null);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding message requests and destroys the push instance used by init and the
        // setters.
        TuyaHomeSdk.getMessageInstance().cancelAll();
        TuyaHomeSdk.getPushInstance().onDestroy();
    }

    /**
     * Stores the overall push switch state and reports it.
     */
    public final void notifyAlarmChanged(boolean isOpen) {
        // The status is stored as 1 or 0, the value getMenuBeans tests against 1. The 909 result
        // carries the new boolean to the listener.
        PushStatusPrefs.setPushStatus(isOpen ? 1 : 0);
        resultSuccess(909, isOpen);
    }

    /**
     * Only alarm, family, notify and marketing are persisted. Any other type is silently ignored.
     */
    public final void savePushSwitch(PushType type, boolean isOpen) {
        if (type == PushType.PUSH_ALARM) {
            PreferencesUtil.set("nodisturb_switch_alarm", isOpen);
        } else if (type == PushType.PUSH_FAMILY) {
            PreferencesUtil.set("nodisturb_switch_family", isOpen);
        } else if (type == PushType.PUSH_NOTIFY) {
            PreferencesUtil.set("nodisturb_switch_notify", isOpen);
        } else if (type == PushType.PUSH_MARKETING) {
            // Marketing is stored under the other key, which getMenuBeans does not read.
            PreferencesUtil.set("nodisturb_switch_other", isOpen);
        }
    }

    @Override
    public void setPushSwitch(PushType type, boolean isOpen) {
        // Returns without a request when the wanted value already matches the cached one. For
        // example, turning alarm on before anything is saved sends nothing, because the default is
        // true. Types outside these four always reach the server.
        if ((type == PushType.PUSH_ALARM && isOpen == PreferencesUtil.getBoolean("nodisturb_switch_alarm", true))
                || (type == PushType.PUSH_FAMILY && isOpen == PreferencesUtil.getBoolean("nodisturb_switch_family", true))
                || (type == PushType.PUSH_NOTIFY && isOpen == PreferencesUtil.getBoolean("nodisturb_switch_notify", true))
                || (type == PushType.PUSH_MARKETING && isOpen == PreferencesUtil.getBoolean("nodisturb_switch_other", true))) {
            return;
        }
        TuyaHomeSdk.getPushInstance().setPushStatusByType(type, isOpen, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The preference is written only after the server confirms. A failed request
                // leaves the cache and menu unchanged and reports -100 with the server's code and
                // message.
                savePushSwitch(type, isOpen);
                resultSuccess(100, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void setPushEnabled(boolean enable) {
        // Unlike setPushSwitch, this sends the request even when the value is unchanged. On
        // success, notifyAlarmChanged stores the status and reports 909.
        TuyaHomeSdk.getPushInstance().setPushStatus(enable, new ITuyaDataCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                notifyAlarmChanged(enable);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }
}
