// Group commands of a BLE mesh. Command layout: [opcode 1][vendor id 2 BE][node address 2 BE]
// [group address 2 BE], node and group given as hex text; dismiss carries no node address.
// Opcodes: 0xD7 add to group, 0xD8 remove from group, 0xD9 dismiss group.
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Builds group commands as byte arrays and sends them over a mesh's link. The string entry points
 * parse every id through ByteUtils.hexToInt, which turns null, empty or non-hex text into 0.
 */
public class TuyaBlueMeshGroupControl {
    public static final int OP_ADD = 0xD7;
    public static final int OP_REMOVE = 0xD8;
    public static final int OP_DISMISS = 0xD9;

    /**
     * For example, vendorId 0x1001, nodeId "0108" and localId "8001" give D7 10 01 01 08 80 01.
     */
    public byte[] getAddDeviceBytes(int vendorId, String nodeId, String localId) {
        return command(OP_ADD, vendorId, ByteUtils.hexToInt(nodeId), localId);
    }

    public byte[] getRemoveDeviceBytes(int vendorId, String nodeId, String localId) {
        return command(OP_REMOVE, vendorId, ByteUtils.hexToInt(nodeId), localId);
    }

    /**
     * Only the low 16 bits of each value survive the byte casts, so a group "18001" still goes out
     * as 80 01.
     */
    public byte[] getDismissGroupBytes(int vendorId, String localId) {
        int group = ByteUtils.hexToInt(localId);
        return new byte[]{(byte) OP_DISMISS, (byte) (vendorId >> 8), (byte) vendorId, (byte) (group >> 8), (byte) group};
    }

    /**
     * The node address is cut to 16 bits in the same way as the vendor and group values.
     */
    private static byte[] command(int op, int vendorId, int node, String localId) {
        int group = ByteUtils.hexToInt(localId);
        return new byte[]{(byte) op, (byte) (vendorId >> 8), (byte) vendorId,
                (byte) (node >> 8), (byte) node, (byte) (group >> 8), (byte) group};
    }

    /**
     * Here vendorId is hex text, parsed before the int form builds the bytes.
     */
    public void addDevice(TuyaBlueMeshBean mesh, String vendorId, String nodeId, String localId, IResultCallback callback) {
        send(mesh, getAddDeviceBytes(ByteUtils.hexToInt(vendorId), nodeId, localId), callback);
    }

    public void removeDevice(TuyaBlueMeshBean mesh, String vendorId, String nodeId, String localId, IResultCallback callback) {
        send(mesh, getRemoveDeviceBytes(ByteUtils.hexToInt(vendorId), nodeId, localId), callback);
    }

    public void dismissGroup(TuyaBlueMeshBean mesh, String vendorId, String localId, IResultCallback callback) {
        send(mesh, getDismissGroupBytes(ByteUtils.hexToInt(vendorId), localId), callback);
    }

    /**
     * With no mesh or no link, "13006" goes to the callback if there is one and nothing is sent.
     * Otherwise the link gets both the command and the callback.
     */
    private static void send(TuyaBlueMeshBean mesh, byte[] command, IResultCallback callback) {
        if (mesh == null || mesh.getLink() == null) {
            if (callback != null) callback.onError("13006", "mesh_off_line");
            return;
        }
        mesh.getLink().send(command, callback);
    }
}
