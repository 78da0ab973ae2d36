/*
 * Tracks Bluetooth mesh provisioning results for the devices found by a scan, and retries a single
 * device on demand. The inherited lists addedDevices, failedMacs and conflictMacs record outcomes
 * per MAC, and configuringMacs marks the device now in progress. retryAddMeshDevice clears the
 * device's earlier outcome, starts an SDK activator, and lets its listener callbacks update those
 * lists and post numeric result codes through resultSuccess or resultError. isFailedDevice reads
 * the lists, and getRemainingDevices uses the progress count plus configuringMacs to find the
 * devices not yet handled in searchResults.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlueMeshDeviceActivator extends BlueMeshAddModel {

    /**
     * MACs being provisioned right now; retryAddMeshDevice resets it to exactly one entry, and the
     * success and error callbacks remove it, so its size is the in-progress offset used by
     * getRemainingDevices.
     */
    public Set<String> configuringMacs = new HashSet<>();

    public BlueMeshDeviceActivator(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> list) {
        super(context, handler, list);
    }

    /**
     * Restores an earlier session: the lists set up by the superclass are cleared, then refilled
     * from the arguments, so passing a null list fails at addAll.
     */
    public BlueMeshDeviceActivator(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> list, ArrayList<DeviceBean> deviceBeans, ArrayList<String> failedMacs, ArrayList<String> conflictMacs) {
        super(context, handler, list);
        this.addedDevices.clear();
        this.failedMacs.clear();
        this.conflictMacs.clear();
        this.addedDevices.addAll(deviceBeans);
        this.failedMacs.addAll(failedMacs);
        this.conflictMacs.addAll(conflictMacs);
    }

    /**
     * true 配网失败的设备~
     * false 配网成功的设备~及未配网的设备~
     */
    public boolean isFailedDevice(SearchDeviceBean bean) {

        // This is true for MACs in failedMacs or conflictMacs.
        if (failedMacs.contains(bean.getMacAdress())) {
            return true;
        }
        // A MAC in conflictMacs also counts as failed, so a conflicting device reports true even
        // when it is absent from failedMacs.
        for (String conflictMac : conflictMacs) {
            if (TextUtils.equals(conflictMac, bean.getMacAdress())) {
                return true;
            }
        }
        return false;

    }


    public void retryAddMeshDevice(final SearchDeviceBean bean
            , BlueMeshBean meshBean) {
        String tag = "retryAddMeshDevice :" + meshBean.getCode() + "  pw:" + meshBean.getMeshId();
        ArrayList<SearchDeviceBean> searchDeviceList = new ArrayList<>();
        searchDeviceList.add(bean);
        // Dropping the MAC from both outcome lists first makes isFailedDevice return false while
        // the retry runs; the error callback adds it back if it fails again.
        conflictMacs.remove(bean.getMacAdress());
        failedMacs.remove(bean.getMacAdress());
        // Clearing first keeps only this one device counted as in progress.
        configuringMacs.clear();
        configuringMacs.add(bean.getMacAdress());
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(searchDeviceList)
                .setVersion("1.0")
                .setBlueMeshBean(meshBean)
                .setTimeOut(50)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onError(String mac, String code, String message) {
                        String tag = "config mesh error" + code + " " + message;
                        configuringMacs.remove(mac);
                        // Code "103" ends the whole activator and reports through resultError with
                        // 23; the MAC is recorded as failed before returning, even when empty.
                        if (code.equals("103")) {
                            failedMacs.add(mac);
                            activator.stopActivator();
                            resultError(23, code, message);
                            return;
                        }

                        // Any other error without a MAC is dropped without posting a result.
                        if (TextUtils.isEmpty(mac)) return;
                        // These three codes also mark the device as a conflict, so it lands in
                        // both conflictMacs and failedMacs; every error with a MAC is then
                        // reported with 20.
                        if (code.equals("20019") || code.equals("20011") || code.equals("20013")) {
                            conflictMacs.add(mac);
                        }
                        failedMacs.add(mac);
                        resultSuccess(20, mac);
                    }

                    @Override
                    public void onFinish() {
                        // connectStartTime is reused: it held the start timestamp set before
                        // startActivator, and is overwritten with the elapsed milliseconds, e.g.
                        // start 1000 and finish 4500 give 3500.
                        connectStartTime = System.currentTimeMillis() - connectStartTime;
                        String log = "mesh config cost： " + connectStartTime;
                        resultSuccess(22, null);
                    }

                    @Override
                    public void onSuccess(String mac, DeviceBean subDevBean) {
                        String tag = "subDevBean onSuccess mac: " + mac + "   " + subDevBean.getName();
                        // Success records the device, clears it from failedMacs and
                        // configuringMacs, and reports 19 with the text "devId|mac".
                        addedDevices.add(subDevBean);
                        failedMacs.remove(mac);
                        configuringMacs.remove(mac);
                        resultSuccess(19, subDevBean.getDevId() + "|" + mac);
                    }
                });
        // Set before startActivator so onFinish can compute the elapsed time.
        connectStartTime = System.currentTimeMillis();
        activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(builder);
        activator.startActivator();
    }

    /**
     * Linear scan of searchResults by MAC; returns null when nothing matches.
     */
    public SearchDeviceBean findDeviceByMac(String mac) {
        for (SearchDeviceBean bean : searchResults) {
            if (TextUtils.equals(mac, bean.getMacAdress())) {
                return bean;
            }
        }
        return null;
    }

    public List<SearchDeviceBean> getRemainingDevices() {
        List<SearchDeviceBean> remainingDevices = new ArrayList();
        // Assumes searchResults are handled in order: the first getConfigProgress() entries are
        // done and the next configuringMacs.size() are in progress. With 10 results, progress 3
        // and one configuring, indices 4 to 9 (six devices) are returned; if the offset reaches
        // the size, the list is empty.
        for (int i = getConfigProgress() + configuringMacs.size(); i < searchResults.size(); i++) {
            remainingDevices.add(searchResults.get(i));
        }
        return remainingDevices;
    }
}
