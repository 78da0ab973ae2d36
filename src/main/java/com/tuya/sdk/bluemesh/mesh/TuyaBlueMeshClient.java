// The phone's client of a classic BLE mesh: the link to one of its nodes. No file names the classic
// mesh's own service, so a node is reached through the command service the single BLE devices use.
// A mesh command goes to the linked node's command characteristic in packets (TuyaDataPacket.split);
// what a node passes on is [node address 2][data]: the sender shows online, and the data reaches a firmware
// upgrade of that node, or the mesh's listeners and the wait of a status query (data [3][dp records]) of that node.
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.bluemesh.mesh.utils.BlueMeshCallback;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;

public class TuyaBlueMeshClient extends MeshLinkClient implements ITuyaBlueMeshClient {
    static final int PACKET_SIZE = 20;
    static final int WRITE_TIMEOUT_MS = 3000;

    public TuyaBlueMeshClient() {
        super(TuyaUUIDs.TUYA_WRITE_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID);
    }

    @Override
    public void startClient(BlueMeshBean mesh) {
        if (mesh != null) start(mesh.getMeshId(), 0);
    }

    /** Writes {@code command} to the linked node of mesh {@code meshId}; nothing goes (false) while that mesh has no link. */
    public boolean send(String meshId, byte[] command) {
        String mac = getLinkMac();
        if (mac == null || !meshId.equals(getMeshId())) return false;
        byte[][] packets = TuyaDataPacket.split(command, PACKET_SIZE);
        TuyaExecutor.getInstance().execute(() -> {
            BleInstance.getInstance().newInstance(TuyaSdk.getApplication());
            BleInstance.getInstance().getTool().writeNoRsp(mac, TuyaUUIDs.TUYA_WRITE_SERVICE,
                    TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID, packets, WRITE_TIMEOUT_MS);
        });
        return true;
    }

    /** What a node passes on, [node address 2][data]: its sender is online; its answer to a status query goes to the mesh's listeners and the query, other data to a firmware upgrade of that node. */
    @Override
    protected void onLinkData(byte[] value) {
        if (value != null && value.length > 2) {
            DeviceBean node = node(Arrays.copyOf(value, 2));
            if (node != null) {
                if (value[2] == TuyaBlueMeshDevice.QUERY_DPS) {
                    TuyaBlueMeshDevice.dispatchDpUpdate(getMeshId(), node.getNodeId(), Arrays.copyOfRange(value, 2, value.length));
                    BlueMeshCallback.dispatch(node.getNodeId(), BlueMeshCallback.CommandType.QUERY, true, null, null);
                }
                nodeSeen(node.getNodeId());
            }
            TuyaBlueMeshOta.onNodeAnswer(getMeshId(), Arrays.copyOf(value, 2), Arrays.copyOfRange(value, 2, value.length));
        }
    }
}
