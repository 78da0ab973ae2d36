/*
 * Builds three lists for a device's switch menu from a menu detail the model fetches:
 * multi-control groups, parent rules and standalone switch datapoints. Each list is pushed to the
 * view. refreshMenu starts the fetch, and message 1009 clears selectedDpIds and then builds
 * groups, rules and datapoints in that order. The group and rule builders record every dp id they
 * use, so the datapoint builders leave out switches already shown elsewhere. Display names come
 * from the device's custom dp names when present, and otherwise from the names in the reply.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.MenuSwitchBean;
import com.tuya.smart.control.bean.MenuSwitchDetailBean;
import com.tuya.smart.control.view.IPanelDeviceSwitchView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PanelSwitchPresenter extends BasePresenter {

    public Activity activity;

    public List<MenuSwitchBean> datapointItems = new ArrayList<>();
    public List<MenuSwitchBean> mcGroupItems = new ArrayList<>();
    public List<MenuSwitchBean> parentRuleItems = new ArrayList<>();

    public String devId;

    /**
     * Dp ids used by groups or rules in the current reply; cleared at the start of each 1009
     * message and read by both datapoint builders.
     */
    public List<Integer> selectedDpIds = new ArrayList<>();

    public IPanelDeviceSwitchView view;

    /**
     * Scratch reference to the bean being built; each builder reassigns it for every item.
     */
    public MenuSwitchBean currentBean;

    public SwitchDeviceModel model;

    public PanelSwitchPresenter(Context context, IPanelDeviceSwitchView view, String devId) {
        this.activity = (Activity) context;
        this.view = view;
        this.devId = devId;
        // The model receives mHandler; handleMessage reads menu details from message 1009 and
        // errors from message 1010.
        model = new SwitchDeviceModel(context, mHandler);
    }

    /**
     * When groups is null or empty, the list is cleared and the empty list is sent to the view.
     * Each dp id is added to selectedDpIds, which the datapoint builders filter on.
     */
    public void buildMcGroupItems(List<MenuSwitchDetailBean.McGroupsBean> groups) {
        mcGroupItems.clear();
        if (groups != null && groups.size() > 0) {
            for (MenuSwitchDetailBean.McGroupsBean group : groups) {
                currentBean = new MenuSwitchBean();
                currentBean.setTitle(group.getGroupName());
                List<MenuSwitchDetailBean.GroupDetailBean> details = group.getGroupDetail();
                StringBuffer sb = new StringBuffer();
                List<Integer> id = new ArrayList<>();
                if (details != null && details.size() > 0) {
                    for (int i = 0; i < details.size(); i++) {
                        MenuSwitchDetailBean.GroupDetailBean detail = details.get(i);
                        id.add(detail.getDpId());
                        // Requires the device to be cached, because getDpName is called directly
                        // on the looked-up bean.
                        Map<String, String> map = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDpName();

                        String name = "";
                        if (map != null && map.size() != 0) {
                            // The custom name map is keyed by the dp id as a string; for example,
                            // dp 3 is looked up as "3".
                            name = map.get( "" + detail.getDpId());
                        }

                        // Falls back to the reply's name when no custom name exists or the custom
                        // name is empty.
                        if(TextUtils.isEmpty(name)) {
                            name = detail.getDpName();
                        }

                        // Names are joined by single spaces with none at the end; for example,
                        // [Light, Fan] gives "Light Fan".
                        if (i != details.size() - 1) {
                            sb.append(name + " ");
                        } else {
                            sb.append(name);
                        }
                        selectedDpIds.add(detail.getDpId());
                    }
                }
                // Each group bean keeps only its own ids, while selectedDpIds accumulates the ids
                // of every group and rule.
                currentBean.setDpId(id);
                currentBean.setName(sb.toString());
                mcGroupItems.add(currentBean);
            }
        }

        view.updateMcGroupsItemList(mcGroupItems);
    }

    /**
     * Fallback used when the reply has no datapoints: lists switch entries from the device's own
     * schema instead.
     */
    public void buildSchemaDatapoints() {
        datapointItems.clear();

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, SchemaBean> schemaBeanMap = deviceBean == null ? null : deviceBean.getSchemaMap();
        // Returns before notifying the view, so datapointItems is already cleared but the view
        // keeps the list it last received.
        if (schemaBeanMap == null || schemaBeanMap.size() == 0) {
            return;
        }

        // Blue mesh devices use the sub_switch_ code prefix and others use switch_; a code is kept
        // only when UnderscoreSuffixUtil.isSuffixValid accepts it for this prefix.
        String prefix = deviceBean != null && deviceBean.isBlueMesh() ? "sub_switch_" : "switch_";

        for (SchemaBean schemaBean : schemaBeanMap.values()) {
            if(UnderscoreSuffixUtil.isSuffixValid(prefix, schemaBean.getCode())) {
                // Schema ids are strings and are parsed to int to compare with selectedDpIds; a
                // non-numeric id throws NumberFormatException.
                if (selectedDpIds.contains(Integer.parseInt(schemaBean.getId()))) {
                    continue;
                }
                currentBean = new MenuSwitchBean();
                currentBean.setId(Integer.parseInt(schemaBean.getId()));
                currentBean.setTitle(schemaBean.getName());
                datapointItems.add(currentBean);
            }
        }

        //数据排序
        sortList();

        view.updateDatapointsItemList(datapointItems);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1009:
                Result data = (Result) msg.obj;
                MenuSwitchDetailBean menuSwitchBean = (MenuSwitchDetailBean) data.getObj();
                // Cleared first so that ids from an earlier reply do not hide datapoints from this
                // one.
                selectedDpIds.clear();
                // Groups and rules are built before datapoints because they fill selectedDpIds,
                // which the datapoint filter reads.
                buildMcGroupItems(menuSwitchBean.getMcGroups()); //多控组
                buildParentRuleItems(menuSwitchBean.getParentRules()); //父子规则
                buildDatapointItems(menuSwitchBean.getDatapoints()); //独立开关dp
                view.panelHideLoading();
                break;
            case 1010:
                Result apiFailure = (Result) msg.obj;
                // Shows the error text carried by the failed result as a toast.
                ToastUtil5.showToast(activity, apiFailure.error);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Releases the model and activity references before the base presenter's teardown.
        model = null;
        activity = null;
        super.onDestroy();
    }

    public void buildDatapointItems(List<MenuSwitchDetailBean.DatapointsBean> datapoints) {
        // An absent or empty datapoint list falls back to the device schema.
        if (datapoints == null || datapoints.size() == 0) {
            buildSchemaDatapoints();
            return;
        }

        datapointItems.clear();

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Returns before notifying the view when the device is not cached, after datapointItems
        // has already been cleared.
        if (deviceBean == null) {
            return;
        }

        String prefix = deviceBean.isBlueMesh() ? "sub_switch_" : "switch_";

        for (MenuSwitchDetailBean.DatapointsBean datapointsBean : datapoints) {
            if(UnderscoreSuffixUtil.isSuffixValid(prefix, datapointsBean.getCode())) {
                // Skips dp ids already shown under a group or parent rule.
                if (selectedDpIds.contains(datapointsBean.getDpId())) {
                    continue;
                }

                currentBean = new MenuSwitchBean();
                currentBean.setId(datapointsBean.getDpId());

                // Uses the custom name for the dp id, or the reply's name when there is none, as
                // the group builder does.
                Map<String, String> map = deviceBean.getDpName();
                String name = "";
                if (map != null && map.size() != 0) {
                    name = map.get( "" + datapointsBean.getDpId());
                }

                if(TextUtils.isEmpty(name)) {
                    name = datapointsBean.getName();
                }
                currentBean.setTitle(name);
                datapointItems.add(currentBean);
            }
        }

        //数据排序
        sortList();

        view.updateDatapointsItemList(datapointItems);
    }

    /**
     * Sorts datapointItems in place, ascending by id through subtraction; for example, ids 3, 1, 2
     * become 1, 2, 3.
     */
    public void sortList() {
        Collections.sort(datapointItems, new Comparator<MenuSwitchBean>() {
            @Override
            public int compare(MenuSwitchBean t0, MenuSwitchBean t1) {
                return t0.getId() - t1.getId();
            }

        });
    }

    /**
     * Builds one bean per parent rule with the rule's dp names joined by spaces; unlike a group
     * bean, no dp id list is stored on the bean, but every id still goes into selectedDpIds.
     */
    public void buildParentRuleItems(List<MenuSwitchDetailBean.ParentRulesBean> rules) {
        parentRuleItems.clear();
        if (rules != null && rules.size() > 0) {
            for (MenuSwitchDetailBean.ParentRulesBean rule : rules) {
                currentBean = new MenuSwitchBean();
                currentBean.setTitle(rule.getName());
                List<MenuSwitchDetailBean.DpListBean> dps = rule.getDpList();
                StringBuffer sb = new StringBuffer();
                if (dps != null && dps.size() > 0) {
                    for (int i = 0; i < dps.size(); i++) {
                        MenuSwitchDetailBean.DpListBean dpItem = dps.get(i);

                        Map<String, String> map = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDpName();

                        String name = "";
                        if (map != null && map.size() != 0) {
                            name = map.get( "" + dpItem.getDpId());
                        }

                        if(TextUtils.isEmpty(name)) {
                            name = dpItem.getDpName();
                        }

                        if (i != dps.size() - 1) {
                            sb.append(name + " ");
                        } else {
                            sb.append(name);
                        }
                        selectedDpIds.add(dpItem.getDpId());
                    }
                }
                currentBean.setName(sb.toString());
                parentRuleItems.add(currentBean);
            }
        }
        view.updateParentRulesItemList(parentRuleItems);
    }

    /**
     * Asks the model to fetch this device's menu switches; the builders run when message 1009 is
     * handled.
     */
    public void refreshMenu() {
        model.fetchMenuSwitches(devId);
    }
}
