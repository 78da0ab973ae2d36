/*
 * Turns home-page dp control events into device or group commands and into a bottom-sheet dialog
 * of dp controls. Events arrive through the SDK event bus only while registered, which is between
 * onResume and onPause. A switch event or a bool dp change publishes dps at once. Other dp changes
 * and query results build a content list together with an items list that matches it index by
 * index. For a device, the dialog is paired with a DeviceDpListener that pushes live dp reports
 * into it; listeners are kept per device id and unregistered in onDestroy. Values picked in the
 * dialog come back through updateItemValue, which turns them into dps and sends them through
 * operateUi.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.event.DpControlEvent;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.view.api.IDpControlView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DpControlPresenter extends BasePresenter implements DpControlEvent {
    public Context context;
    public IDpControlView view;
    public DpDataManager dataManager;
    /**
     * Beans for the dialog rows: index i here matches index i of the content list built alongside
     * it. The list is replaced whenever a new content list is built, so live listeners always read
     * the latest rows.
     */
    public List<BeanWrapper> items;
    /**
     * Row last chosen through updateItemValue. The update methods act only when its class matches
     * the bean type they expect.
     */
    public BeanWrapper selectedItem = null;
    /**
     * Admin flag from the most recent DpControlEventModel, passed to operateUi when the user picks
     * a value in the dialog.
     */
    public boolean notifyFlag = false;

    /**
     * Holds at most one status listener per device id. While a device has an entry,
     * queryDpsAndShowDialog does not open another dialog for it.
     */
    public Map<String, OnDeviceStatusListener> deviceListeners;

    public DpControlPresenter(Context context, IDpControlView iDpControlView) {
        super(context);
        this.context = context;
        this.view = iDpControlView;
        dataManager = new DpDataManager(context);
        deviceListeners = new HashMap<>();
    }

    /**
     * Static accessor through which DeviceDpListener reads the presenter's current items list.
     */
    public static List<BeanWrapper> getItems(DpControlPresenter presenter) {
        return presenter.items;
    }

    public void updateBoolItem(boolean value) {
        if (selectedItem != null && selectedItem instanceof BoolDpBean) {
            operateUi(selectedItem.getTag(), ((BoolDpBean) selectedItem).toDps(value), notifyFlag);
        }
    }

    @Override
    public void onDestroy() {
        if (dataManager != null)
            dataManager.onDestroy();

        // Unregistering here stops status reports from reaching dialogs after the presenter is
        // destroyed.
        removeAllDeviceListeners();
    }

    @Override
    public void onEvent(DpControlEventModel event) {
        // Stored before dispatch so that later dialog selections reuse this admin flag. Event
        // types other than 0 and 1 are ignored.
        notifyFlag = event.isAdmin();
        if (event.getType() == 0) {
            operateSwitch(event.getUiId(), event.isGroup(), event.isAdmin());
        } else if (event.getType() == 1) {
            handleDpChange(event);
        }
    }

    public void onPause() {
        TuyaSdk.getEventBus().unregister(this);
    }

    public void onResume() {
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * 根据不同的dp对应的json来展示对话框
     *
     * @param contentList
     */
    public final void showDpItems(List<ContentViewPagerBean> contentList) {
        String curDeviceId = null;
        List<Integer> dpsArray = new ArrayList<>();
        for (int i = 0, len = contentList.size(); i < len; i++) {
            ContentViewPagerBean value = contentList.get(i);
            AbsContentTypeViewBean contentTypeViewBean = value.getContentTypeViewBean();
            // A single row without a content bean abandons the whole dialog, not just that row.
            if (null == contentTypeViewBean)
                return;
            if (contentTypeViewBean instanceof ContentTypeCountDownBean ||
                    (contentTypeViewBean instanceof ContentTypeSwitchBean) ||
                    (contentTypeViewBean instanceof ContentTypeSingleChooseBean) ||
                    (contentTypeViewBean instanceof ContentTypeSeekBarBean)) {
                // Relies on items having an entry at every index of contentList, since the two
                // lists are built as a pair.
                String dpId = items.get(i).getBean().getDpId();
                String uiId = items.get(i).getTag();
                // A dp id that is not an integer is added to the query as -1.
                dpsArray.add(DpParser.parseInt(dpId, -1));
                Object result = FamilyHomeDataManager.getInstance().getDeviceOrGroup(uiId);
                if (result instanceof DeviceBean) {
                    // With several device rows, the last one found supplies the device id. Group
                    // rows add their dp ids but no device id.
                    curDeviceId = ((DeviceBean) result).getDevId();
                } else if (result instanceof GroupBean) {
                }
            }
        }

        // With no device id, for example when only group rows are present, the dialog opens
        // without a dp query or a live listener.
        if (curDeviceId != null) {
            queryDpsAndShowDialog(contentList, dpsArray, curDeviceId);
        } else {
            view.showBottomSheetDpDialog(contentList, null);
        }
    }

    public void updateIntItem(int value) {
        if (selectedItem != null && selectedItem instanceof NumericDpBean) {
            operateUi(selectedItem.getTag(), ((NumericDpBean) selectedItem).toDps(value), notifyFlag);
        }
    }

    public void removeDeviceListener(String curDeviceId) {
        String message = "removeDeviceStatusListener, deviceId: " + curDeviceId;

        if (curDeviceId == null)
            return;

        // If the device service cannot be found, the listener stays in the map.
        if (deviceListeners != null && deviceListeners.containsKey(curDeviceId)) {
            AbsDeviceService absDeviceService = (AbsDeviceService) ServiceLocator3.getService(AbsDeviceService.class.getName());
            if (absDeviceService != null) {
                absDeviceService.unregisterDeviceStatusListener(deviceListeners.get(curDeviceId), null);
                deviceListeners.remove(curDeviceId);
            }
        }
    }

    public final void removeAllDeviceListeners() {
        if (deviceListeners != null) {
            AbsDeviceService absDeviceService = (AbsDeviceService) ServiceLocator3.getService(AbsDeviceService.class.getName());
            if (absDeviceService != null) {
                for (Map.Entry<String, OnDeviceStatusListener> entry : deviceListeners.entrySet()) {
                    absDeviceService.unregisterDeviceStatusListener(entry.getValue(), null);
                }

                // The map is cleared only after unregistering through an available service;
                // otherwise its entries are kept.
                deviceListeners.clear();
            }
        }
    }

    public class DeviceDpListener implements OnDeviceStatusListener {
        public ShortcutDialog dialog;
        public String devId;
        public List<ContentViewPagerBean> contentList;

        public DeviceDpListener(ShortcutDialog dialog, String devId, List<ContentViewPagerBean> contentList) {
            this.dialog = dialog;
            this.devId = devId;
            this.contentList = contentList;
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            String.format(Locale.ENGLISH, "onDevInfoUpdate, devId: %s", devId);
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            String.format(Locale.ENGLISH, " onDpUpdate, devId: %s, dps: %s; curDeviceId: %s", devId, dpStr, this.devId);

            // Reports for other devices, or reports arriving after the dialog has closed, are
            // ignored.
            if (dialog != null && dialog.isShowing() && this.devId.equals(devId)) {
                // LinkedHashMap keeps the dps in the order they were reported.
                Map<String, Object> map = JSON.parseObject(dpStr, new TypeReference<LinkedHashMap<String, Object>>() {
                });

                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Each reported dp id is compared with every row, so a dp id shared by two
                    // rows updates both. The matching index also selects the content type.
                    for (int i = 0, len = getItems(DpControlPresenter.this).size(); i < len; i++) {
                        if (entry.getKey().equals(getItems(DpControlPresenter.this).get(i).getBean().getDpId())) {
                            ContentTypeEnum contentTypeEnum = contentList.get(i).getContentType();
                            switch (contentTypeEnum) {
                                case TYPE_COUNT_DOWN:
                                case TYPE_COUNT_DOWN_HM:
                                    // A countdown value must arrive as a JSON integer for this
                                    // Integer cast.
                                    int time = (Integer) entry.getValue();
                                    String countDownMessage = i + " count down * " + time;
                                    dialog.setCountDownTimer(i, time);
                                    break;
                                case TYPE_SWITCH:
                                case TYPE_SINGLECHOOSE:
                                case TYPE_SEEKBAR:
                                    String dataMessage = i + " data * " + entry.getValue();
                                    // Example: dpStr {"1":true}, with row 0 holding dp id 1 as
                                    // TYPE_SWITCH, stores true in the bean. setData(0, true, bean)
                                    // then refreshes row 0.
                                    getItems(DpControlPresenter.this).get(i).getBean().updateCurDpValue(entry.getValue());
                                    dialog.setData(i, entry.getValue(), getItems(DpControlPresenter.this).get(i).getBean());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            String.format(Locale.ENGLISH, " onStatusChanged, devId: %s, online: %b", devId, online);
        }
    }

    public final void queryDpsAndShowDialog(List<ContentViewPagerBean> contentList, List<Integer> dpsArray, String devId) {
        // The query callbacks ignore the outcome, and the dialog below is opened without waiting
        // for it.
        TuyaLightSdk.newDeviceInstance(devId).getInitiativeQueryDpsInfoWithDpsArray(dpsArray, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String str = errorCode + " * " + errorMessage;
            }
        });

        // While a listener for this device already exists, no new dialog is shown.
        if (!deviceListeners.containsKey(devId)) {
            ShortcutDialog dialog = view.showBottomSheetDpDialog(contentList, devId);

            // The listener is stored and registered only when a dialog was created and the device
            // service was found.
            if (dialog != null) {
                AbsDeviceService absDeviceService = (AbsDeviceService) ServiceLocator3.getService(AbsDeviceService.class.getName());
                if (absDeviceService != null) {
                    DeviceDpListener listener = new DeviceDpListener(dialog, devId, contentList);
                    deviceListeners.put(devId, listener);
                    absDeviceService.registerDeviceStatusListener(listener, null);
                }
            }
        }
    }

    @Override
    public void onEvent(DpQueryEvent event) {
        if (event != null && event.getEventData() != null) {
            items = new ArrayList<>();
            // buildContentList fills the fresh items list alongside the content list it returns.
            List<ContentViewPagerBean> contentList = DpParser.buildContentList(dataManager, event, items);
            showDpItems(contentList);
        }
    }

    public void updateEnumItem(int index) {
        if (selectedItem != null && selectedItem instanceof EnumDpBean) {
            operateUi(selectedItem.getTag(), ((EnumDpBean) selectedItem).toDps(index), notifyFlag);
        }
    }

    public final void handleDpChange(DpControlEventModel event) {
        if (event == null)
            return;

        IClientParseBean clientParseBean = dataManager.getClientParseBean(event.getUiId());

        IDpParseBean deviceControlBean = DpParser.findDpParseBean(clientParseBean, event.getDpId());

        // Bool dps toggle at once without a dialog. The toast names the state being switched to,
        // so a current value of true shows device_off.
        if (deviceControlBean != null && deviceControlBean.getType().equals("bool")) {
            view.showToast((deviceControlBean.getCurDpValue().equals(true)) ? R.string.device_off : R.string.device_on);
            operateUi(event.getUiId(), deviceControlBean.getDps(), event.isAdmin());
        } else {
            items = new ArrayList<BeanWrapper>();
            ArrayList<ContentViewPagerBean> contentList = new ArrayList<>();
            // fillContentList fills both new lists in step, keeping the index pairing that
            // showDpItems and the listener rely on.
            DpParser.fillContentList(dataManager, items, contentList, event);
            showDpItems(contentList);
        }
    }

    public final void operateGroup(String uiId, String dps, boolean isAdmin) {
        // Group commands go through GroupDeleteHelper, which receives the dps and the group's
        // member devices from the data manager.
        GroupDeleteHelper helper = new GroupDeleteHelper(context, dataManager, dps, uiId, isAdmin);
        helper.checkGroupDevices(dataManager.getGroupDevices(uiId));
    }

    public final void operateSwitch(String uiId, boolean isGroup, boolean isAdmin) {
        IClientParseBean clientParseBean = dataManager.getClientParseBean(uiId);
        if (clientParseBean != null) {
            // Sends the prepared dps of the switch dp. When no client parse bean exists for uiId,
            // nothing is sent.
            String dps = clientParseBean.getSwitchDpParseBean().getDps();

            if (isGroup) {
                operateGroup(uiId, dps, isAdmin);
            } else {
                setDeviceValue(uiId, dps);
            }
        }
        // The statistic is reported whether or not a command was sent.
        StatReporter.reportEvent("4YxsLvpijz4jH03KzlWfg");
    }

    /**
     * 设置设备/组的值
     *
     * @param uiId 要设置的设备的uiId
     * @param dps  设置的dps值
     * @return 是否设置成功
     */
    public final boolean operateUi(String uiId, String dps, boolean isAdmin) {
        // The kind of uiId decides the route. An id that is neither a device nor a group sends
        // nothing and returns false.
        if (HomeItemUIBean.isDevice(uiId)) {
            setDeviceValue(uiId, dps);
            return true;
        } else if (HomeItemUIBean.isGroup(uiId)) {
            operateGroup(uiId, dps, isAdmin);
            return true;
        }
        final String errorMsg = "unknown operate uiId, ";
        String error = errorMsg + uiId;
        return false;
    }

    public final void setDeviceValue(String uiId, String dps) {
        int result = dataManager.publishDps(uiId, dps);
        // Only the result -2 gives feedback, as a toast with the env_wrong_tip string; all other
        // results are silent.
        if (-2 == result) {
            ToastUtil4.showToast(
                    context,
                    com.syteno.stencil.R.string.env_wrong_tip);
        }
    }


    public void updateItemValue(int pos, Object object) {
        // A null value or an empty items list changes nothing.
        if (items == null || items.isEmpty() || object == null)
            return;
        for (int i = 0, len = items.size(); i < len; i++) {
            if (pos == i) {
                selectedItem = items.get(i);
                break;
            }
        }
        // The bean's type string picks the cast: enum values are option indexes, value ones are
        // integers, bool ones are booleans. Example: pos 2 with object 50 on a value bean calls
        // updateIntItem(50), which sends NumericDpBean.toDps(50) through operateUi with
        // notifyFlag.
        String type = selectedItem.getBean().getType();
        switch (type) {
            case "enum":
                updateEnumItem((int) object);
                break;
            case "value":
                updateIntItem((int) object);
                break;
            case "bool":
                updateBoolItem((boolean) object);
                break;
            default:
                break;
        }
    }
}
