/*
 * Lets the user change which devices belong to one mesh group. On creation it reads the group from
 * the launching intent, asks the group for its member node ids, and splits the mesh's devices into
 * selected members and compatible candidates. Taps move devices between the two lists. The member
 * list as first built is kept, so saving sends only the difference (added and removed devices) to
 * MeshGroupOperator. Lists and results reach the view through handler messages 2 and 4, and a
 * progress dialog counts operations until the operator reports which devices failed.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.activity.SigMeshGroupListActivity;
import com.tuya.smart.bluemesh.adapter.MeshGroupAddFailListAdapter;
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.bluemesh.callback.IMeshOperateGroupListener;
import com.tuya.smart.bluemesh.presenter.IMeshGroupListPresenter;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeshGroupDevicePresenter extends BasePresenter implements IMeshGroupListPresenter {
    public Activity activity;
    public IMeshGroupDeviceListView view;
    public String meshId;
    public String vendorId;
    public ILightTuyaBlueMeshGroup blueMeshGroup;
    public MeshGroupOperator operator;
    public String localGroupId;
    /**
     * Devices that match the group's vendor ids but are not in the group; selectDevice and
     * deselectDevice move a device between this list and selectedDevices.
     */
    public ArrayList<DeviceBean> candidateDevices = new ArrayList<>();
    public ArrayList<DeviceBean> selectedDevices = new ArrayList<>();

    /**
     * Snapshots taken once the lists are first built; getAddedDevices and getRemovedDevices
     * compare selectedDevices against originalDevices, so moving a device out and back in leaves
     * nothing to save.
     */
    public ArrayList<DeviceBean> originalCandidates = new ArrayList<>();
    public ArrayList<DeviceBean> originalDevices = new ArrayList<>();

    public MeshGroupDevicePresenter(MeshGroupListActivity activity, IMeshGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;
        this.operator = new MeshGroupOperator(activity);
        // Starts the asynchronous member query right away; its result reaches the view later
        // through message 2.
        initData();
    }

    public final void initData() {
        // All three values come from the launching intent; a missing vendor id later ends the list
        // build with a "parameter error" toast.
        localGroupId = activity.getIntent().getStringExtra("extra_local_group_id");
        meshId = activity.getIntent().getStringExtra("meshId");
        vendorId = activity.getIntent().getStringExtra("extra_vendor_id");

        // a SIG mesh group's members change through its SIG mesh group (over BLE or its gateway)
        blueMeshGroup = activity instanceof SigMeshGroupListActivity
                ? TuyaLightSdk.newSigMeshGroupInstance(activity.getIntent().getLongExtra("extra_group_id", 0))
                : TuyaLightSdk.newBlueMeshLocalGroupInstance(localGroupId, meshId, "FFFF");
        // Must run after blueMeshGroup is set, since the query goes through it.
        queryLocalGroupDevices();
    }

    @Override
    public void onClickSelect(int addStatus, DeviceBean bean) {
        // Offline devices cannot be moved in or out of the group; the user gets a dialog whose
        // help button leads to the FAQ page instead.
        if (!bean.getIsOnline()) {
            showUnadminDialog();
            return;
        }

        // 1 marks a device that is already in the group
        if (addStatus == 1) {
            deselectDevice(bean);
        } else {
            selectDevice(bean);
        }
    }

    /**
     * Both lists are handed over as the presenter's own list objects, so the view shows their
     * current contents.
     */
    public final void updateView() {
        view.updateAddDeviceList(selectedDevices, candidateDevices);
        view.loadFinish();
    }

    public final List<String> getVendorIds() {
        List<String> vendorIds = new ArrayList<>();
        // A comma-separated value such as "FF01,1F23" yields two ids; an empty or null value
        // yields an empty list, which buildDeviceLists treats as a parameter error.
        if (!TextUtils.isEmpty(vendorId)) {
            vendorIds = Arrays.asList(vendorId.split(","));
        }
        return vendorIds;
    }

    // Second character of a four-character vendor id, empty otherwise
    public static String extractTypeChar(String meshVendorId) {
        // For example "1F23" gives "F", while "F12" or null gives "".
        if (TextUtils.isEmpty(meshVendorId) || meshVendorId.length() != 4) {
            return "";
        }
        return meshVendorId.substring(1, 2);
    }

    // Fourth character followed by the first one of a four-character vendor id, empty otherwise
    public static String reorderIdChars(String meshVendorId) {
        // For example "1F23" gives "31"; any id that is not exactly four characters gives "",
        // which never equals the result for a valid id.
        if (TextUtils.isEmpty(meshVendorId) || meshVendorId.length() != 4) {
            return "";
        }
        return meshVendorId.substring(3, 4) + meshVendorId.substring(0, 1);
    }

    /**
     * Called once the member query answers, with the members' node ids, or an empty list when the
     * query failed. It picks candidates from the mesh's devices by vendor id, turns node ids into
     * selected devices, and drops selected devices from the candidates. It then snapshots both
     * lists before telling the view through message 2.
     */
    public final void buildDeviceLists(List<String> nodeIds) {
        candidateDevices.clear();
        selectedDevices.clear();

        //search compatible devices
        List<DeviceBean> deviceBeanList = TuyaLightSdk.getDataInstance().getMeshDeviceList(meshId);
        List<String> vendorIds = getVendorIds();
        // With no vendor ids the lists stay empty, and the view is still told the load has
        // finished.
        if (vendorIds.size() == 0) {
            ToastUtil5.showToast(activity, "parameter error");
            mHandler.sendMessage(MessageBuilder.buildMessage(2, candidateDevices));
            return;
        }

        // A HashSet keeps a device that matches several vendor ids only once; candidate order then
        // follows the set's iteration order, not the mesh list's.
        Set<DeviceBean> mergedSet = new HashSet<>();
        for (DeviceBean bean : deviceBeanList) {
            for (String mVendorId : vendorIds) {
                // Devices whose category gives no main vendor id can never match and are skipped.
                String mainVenderId = LightDeviceUtils.getMainVenderId(bean.getCategory());
                if (TextUtils.isEmpty(mainVenderId)) {
                    continue;
                }
                if (bean.isBlueMesh()) {
                    // Blue mesh rule: an id starting with "FF" matches any device whose main id
                    // has the same third and fourth characters, e.g. "FF2A" matches "102A"; other
                    // ids must equal the main id exactly. Both substring calls expect ids of at
                    // least four characters.
                    if (mVendorId.startsWith("FF")) {
                        String type = mVendorId.substring(2, 4);
                        String deviceType = mainVenderId.substring(2, 4);
                        if (TextUtils.equals(type, deviceType)) {
                            mergedSet.add(bean);
                        }
                    } else {
                        if (TextUtils.equals(mVendorId, mainVenderId)) {
                            mergedSet.add(bean);
                        }
                    }
                } else {
                    // Other devices: an id whose second character is "F" matches on its fourth and
                    // first characters, e.g. "1F23" and "1A03" both reorder to "31" and match;
                    // other ids must match exactly.
                    if (extractTypeChar(mVendorId).equals("F")) {
                        if (TextUtils.equals(reorderIdChars(mVendorId), reorderIdChars(mainVenderId))) {
                            mergedSet.add(bean);
                        }
                    } else {
                        if (TextUtils.equals(mVendorId, mainVenderId)) {
                            mergedSet.add(bean);
                        }
                    }
                }
            }
        }

        candidateDevices.addAll(mergedSet);
        // Node ids with no device in this mesh are dropped.
        for (String nodeId : nodeIds) {
            DeviceBean beanByNodeId = TuyaLightSdk.getDataInstance().getSubDeviceBeanByNodeId(meshId, nodeId);
            if (beanByNodeId != null) {
                selectedDevices.add(beanByNodeId);
            }
        }
        // Iterates a copy because removing from candidateDevices while looping over it would throw
        // ConcurrentModificationException. Matching is by device id, so a member found through a
        // different bean instance is still removed.
        List<DeviceBean> candidateDevicesCopy = new ArrayList<>();
        candidateDevicesCopy.addAll(candidateDevices);
        for (DeviceBean candidateDevice : candidateDevicesCopy) {
            for (DeviceBean selectedDevice : selectedDevices) {
                if (TextUtils.equals(selectedDevice.getDevId(), candidateDevice.getDevId())) {
                    candidateDevices.remove(candidateDevice);
                }
            }
        }

        // Baseline for the save diff, taken after the cleanup so that a member never also counts
        // as a candidate.
        originalDevices.addAll(selectedDevices);
        originalCandidates.addAll(candidateDevices);

        mHandler.sendMessage(MessageBuilder.buildMessage(2, candidateDevices));
    }

    /**
     * Selected devices that were not members when the lists were built; contains relies on
     * DeviceBean equality.
     */
    public ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> addedDevices = new ArrayList<>();
        for (DeviceBean selectedDevice : selectedDevices) {
            if (!originalDevices.contains(selectedDevice)) {
                addedDevices.add(selectedDevice);
            }
        }
        return addedDevices;
    }

    /**
     * For example, original members A, B and current selection B, C give removed A here and added
     * C from getAddedDevices.
     */
    public ArrayList<DeviceBean> getRemovedDevices() {
        ArrayList<DeviceBean> removedDevices = new ArrayList<>();
        for (DeviceBean originalDevice : originalDevices) {
            if (!selectedDevices.contains(originalDevice)) {
                removedDevices.add(originalDevice);
            }
        }
        return removedDevices;
    }

    /**
     * Only the second button, labelled with the open-help text, acts: it opens the FAQ page
     * through openFaqHelp.
     */
    public void showUnadminDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                activity.getString(R.string.ty_mesh_ble_group_unadmin), activity.getString(R.string.cancel_tip), activity.getString(R.string.ty_mesh_ble_open_help), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {
                        openFaqHelp();
                    }
                });
    }

    public final void queryLocalGroupDevices() {
        // The loading dialog is dismissed in both callbacks before the lists are built.
        ProgressDialogHelper.showMessage(activity, activity.getString(R.string.loading));
        blueMeshGroup.queryDeviceInGroupByLocal(new ILocalQueryGroupDevCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                String msg = "query group dev error " + errorCode + "  " + errorMsg;
                ProgressDialogHelper.dismiss();
                //表示向设备查询组设备列表失败时，也来匹配后台的普通设备更新
                buildDeviceLists(new ArrayList<String>());
            }

            @Override
            public void onSuccess(List<String> nodeIds) {
                String msg = "query group dev " + nodeIds;
                ProgressDialogHelper.dismiss();
                buildDeviceLists(nodeIds);
            }
        });
    }

    @Override
    public void onCancel2() {
        view.finishActivity();
    }

    @Override
    public void onSave() {
        // When the selection matches the baseline there is nothing to send, so the screen just
        // closes.
        if (!getAddedDevices().isEmpty() || !getRemovedDevices().isEmpty()) {
            showAddProgress();
        } else {
            view.finishActivity();
        }
    }

    public void showAddProgress() {
        ArrayList<DeviceBean> addedDevices = getAddedDevices();
        ArrayList<DeviceBean> removedDevices = getRemovedDevices();
        // With 2 added and 1 removed the format is "%s/3  " plus the tip text, shown as "0/3 ..."
        // at first and then filled with each callback's count.
        final String progressFormat = "%s/" + (addedDevices.size() + removedDevices.size()) + "  " + activity.getString(R.string.ty_mesh_ble_add_group_tip);

        final Dialog dialog = new Dialog(activity, R.style.TY_Progress_Dialog);
        dialog.setContentView(R.layout.bluemesh_dialog_progress);
        final TextView progressText = dialog.findViewById(R.id.progress_dialog_message);
        progressText.setText(String.format(progressFormat, "0"));
        // The user cannot dismiss the dialog; only the finish callback closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The group operation starts after a 1000 ms delay, with the dialog already showing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                operator.operateGroup(blueMeshGroup, addedDevices, removedDevices, new IMeshOperateGroupListener() {
                    @Override
                    public void onOperateFinish(ArrayList<MeshGroupFailBean> faildDevices) {
                        // Each operator callback posts back through mHandler before touching the
                        // dialog or the view.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty failure list counts as full success: message 4
                                // shows the success toast and closes the screen. Otherwise the
                                // failures are listed in a dialog whose confirm button closes it.
                                if (faildDevices == null || faildDevices.isEmpty()) {
                                    onAddSuccess();
                                } else {
                                    showFailList(faildDevices, addedDevices.size() + removedDevices.size());
                                }
                                if (faildDevices != null) {
                                    for (MeshGroupFailBean bean : faildDevices) {
                                        String msg = "operateFinish fail:" + bean.getName();
                                    }
                                }
                                // The progress dialog closes in both cases, after the result has
                                // been handed on.
                                dialog.cancel();
                            }
                        });
                    }

                    @Override
                    public void onOperateSuccess(DeviceBean bean, final int count) {
                        String msg = "operateSuccess bean:" + bean.getName() + "success " + count;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The operator's count replaces %s, so the text reads e.g. "2/3";
                                // failed devices update it the same way.
                                progressText.setText(String.format(progressFormat, count + ""));
                            }
                        });

                    }

                    @Override
                    public void onOperateFail(DeviceBean bean, final int count) {
                        String msg = "operateFail bean:" + bean.getName() + "success " + count;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressText.setText(String.format(progressFormat, count + ""));
                            }
                        });
                    }
                });
            }
        }, 1000);
    }

    public void onAddSuccess() {
        mHandler.sendMessage(MessageBuilder.buildEmptyMessage(4));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 2 (lists built) redraws both lists, and message 4 (operation finished without
        // failures) shows a toast and closes the screen; every message then goes on to the base
        // class.
        switch (msg.what) {
            // group operation finished without failures
            case 4:
                ToastUtil5.showSuccessToast(activity, activity.getString(R.string.success));
                view.finishActivity();
                break;
            // device lists are ready
            case 2:
                updateView();
                break;
        }
        return super.handleMessage(msg);
    }

    public final void openFaqHelp() {
        ProgressUtils.showFullPageLoadingNoText(activity);
        // Looks up the FAQ address by biz code and key, then opens it; on error the returned
        // message is shown as a toast. The loading page is dismissed on both paths.
        TuyaLightSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh2", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String url) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                Bundle bundle = new Bundle();
                bundle.putString("Title", activity.getString(R.string.ty_mesh_ble_user_help_title));
                PanelRouter.openUrl(activity, url);
            }

            @Override
            public void onError(String errorCode, String error) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                ToastUtil5.showToast(activity, error);
            }
        });
    }

    /**
     * Lists each failed device in a RecyclerView inside a custom-view dialog; confirming closes
     * the screen.
     */
    public void showFailList(final ArrayList<MeshGroupFailBean> failBeans, final int allCount) {
        MeshGroupAddFailListAdapter failListAdapter = new MeshGroupAddFailListAdapter(activity);
        failListAdapter.setData(failBeans);
        View customListView = LayoutInflater.from(activity).inflate(R.layout.bluemesh_dialog_custom_list, null);
        RecyclerView listView = customListView.findViewById(com.tuya.smart.bluemesh.R.id.dialog_simple_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(failListAdapter);
        FamilyDialogUtils.showCustomViewDialog(activity, activity.getString(R.string.ty_mesh_ble_group_list_failure),
                "", activity.getString(R.string.ty_alert_confirm),
                "", false, customListView, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        view.finishActivity();
                        return false;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return false;
                    }
                });
    }

    public void selectDevice(DeviceBean bean) {
        // The view is redrawn after every move; remove matches the bean by equality.
        candidateDevices.remove(bean);
        selectedDevices.add(bean);
        updateView();
    }

    public void deselectDevice(DeviceBean bean) {
        selectedDevices.remove(bean);
        candidateDevices.add(bean);
        updateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the group instance created in initData when the presenter is destroyed.
        if (blueMeshGroup != null) {
            blueMeshGroup.onDestroy();
        }
    }
}
