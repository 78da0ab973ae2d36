// A mesh node's firmware upgrade (TuyaBlueMeshOtaBuilder): the single-BLE upgrade's own run (OtaHelper loads
// the file; protocol 2's OTA steps 12-16 with OtaV2DataModel's file info and chunks, and its step watchdog),
// with each step carried over the mesh link instead of a BLE link of the node's own. A step goes out as
// [code][input]: on a SIG mesh as the vendor command (TuyaVendorCommonSetAction) to the node's address with
// the mesh's app key, on a classic mesh on the link's command characteristic after the node's address. The
// node answers [code][data], in the vendor reply or after its address on the link's output. The builder
// names no firmware type, so the node's firmware goes as type 0 and the listener hears type 0; once the node
// has it, its new version goes to the cloud, as a BLE device's does.
package com.tuya.sdk.bluemesh.mesh;

import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.controller.helper.OtaHelper;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.bean.Reps;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.protocol.P2SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.sender.X2Request;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.TuyaVendorCommonSetAction;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaBlueMeshOta extends P2SecurityProtocolDelegate implements ITuyaBlueMeshOta {
    private static final List<TuyaBlueMeshOta> RUNNING = new CopyOnWriteArrayList<>();

    private final TuyaBlueMeshOtaBuilder builder;
    private final TuyaBlueMeshClient classicClient;
    private final byte[] address;
    private final OtaHelper helper;

    public TuyaBlueMeshOta(TuyaBlueMeshOtaBuilder builder, TuyaBlueMeshClient classicClient) {
        super(builder.getDevId());
        this.builder = builder;
        this.classicClient = classicClient;
        address = AddressUtils.getUnicastAddressBytes(builder.getNodeId());
        IOtaListener listener = builder.getTuyaOtaListener();
        helper = new OtaHelper.Builder().withTuyaProtocol(this).withHandler(mHandler).withType(0)
                .withProductId(builder.getProductKey()).withFirmwareVersion(builder.getVersion())
                .withBinPackagePath(builder.getFilePath()).withOnUpgradeListener(new OnBleUpgradeListener() {
                    @Override
                    public void onUpgrade(int percent) {
                        listener.onProgress(0, percent);
                    }

                    @Override
                    public void onSuccess() {
                        RUNNING.remove(TuyaBlueMeshOta.this);
                        reportVersion(listener);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        RUNNING.remove(TuyaBlueMeshOta.this);
                        listener.onFailure(0, code, msg);
                    }
                }).build();
    }

    @Override
    public void startOta() {
        RUNNING.add(this);
        helper.start();
    }

    /** The helper's file load (302 loaded, 303 not) and the base's timeouts share this handler. */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        helper.handlerCallback(msg.what);
        return super.handleMessage(msg);
    }

    /** One step of the upgrade: [code][input] to the node over the mesh link; a step that cannot go ends at the step watchdog. */
    @Override
    public void addXRequest(XRequest request) {
        X2Request step = (X2Request) request;
        sendToNode(builder.getMeshId(), address, ByteUtil.mergeBytes(new byte[]{(byte) step.code}, step.input), classicClient);
    }

    /** [code][input] to the node at {@code address} over the link of mesh {@code meshId}; false while that mesh has no link. */
    static boolean sendToNode(String meshId, byte[] address, byte[] command, TuyaBlueMeshClient classicClient) {
        TuyaSigMeshBean sigMesh = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(meshId);
        if (sigMesh != null && sigMesh.getProvisionedMeshNode() != null) {
            TuyaVendorCommonSetAction action = new TuyaVendorCommonSetAction(command);
            action.setAppKey(sigMesh.getAppKey());
            SigMeshLocalManager local = SigMeshLocalManager.getInstance();
            action.executeSend(sigMesh.getProvisionedMeshNode().getNodeMac(), local.getMeshTransport(),
                    local.getProvisionerAddress(), address, sigMesh.getAppKey(), null);
            return true;
        }
        return classicClient.send(meshId, ByteUtil.mergeBytes(address, command));
    }

    /** A node's answer [code][data] came over the link of mesh {@code meshId}: the upgrade of that node takes it. */
    public static void onNodeAnswer(String meshId, byte[] src, byte[] answer) {
        if (answer == null || answer.length == 0) return;
        for (TuyaBlueMeshOta ota : RUNNING) {
            if (ota.builder.getMeshId().equals(meshId) && Arrays.equals(ota.address, src)) {
                int code = answer[0] & 0xFF;
                Reps reps = PackReceiver.newReps(code);
                reps.code = code;
                reps.parse(Arrays.copyOfRange(answer, 1, answer.length));
                ota.onReceiveData(new Ret(code, 0, 0, reps));
            }
        }
    }

    /** The node runs the new firmware: its version goes to the cloud, then the listener hears of success. */
    private void reportVersion(IOtaListener listener) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(builder.getDevId());
        new BLEBusiness().firmwareUpgradeInfoUpdate(builder.getDevId(), builder.getVersion(),
                bean == null ? null : bean.getPv(), null, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean ok, String api) {
                        listener.onFailure(0, response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                        listener.onSuccess(0);
                    }
                });
    }

    @Override
    public void onDestroy() {
        RUNNING.remove(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
