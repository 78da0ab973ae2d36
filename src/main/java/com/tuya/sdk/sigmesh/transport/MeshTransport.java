// Upper edge of the SIG mesh network stack: the access layer hands access PDUs (opcode +
// parameters) to a Sender, which is the connected proxy link's network/transport layer.
package com.tuya.sdk.sigmesh.transport;

import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public class MeshTransport {
    public interface Sender {
        /**
         * Sends {@code accessPdu} from {@code src} to {@code dst} through the proxy {@code nodeMac},
         * encrypted with {@code key} (the device key when {@code aid} is -1, else the app key with
         * that AID).
         */
        void sendAccessPdu(String nodeMac, byte[] src, byte[] dst, byte[] key, int aid, byte[] accessPdu,
                           BlueMeshAction.IAction callback);
    }

    private volatile Sender sender;

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void sendAccessMessage(String nodeMac, byte[] src, byte[] dst, byte[] key, int aid, byte[] accessPdu,
                                  BlueMeshAction.IAction callback) {
        Sender s = sender;
        if (s == null) {
            if (callback != null) callback.onFailure("13006", "mesh_off_line");
            return;
        }
        s.sendAccessPdu(nodeMac, src, dst, key, aid, accessPdu, callback);
    }
}
