// What the transport layer asks of its owner: to send the acknowledgement of a segmented message it
// received, and the device key of a node (by unicast address) to read that node's config messages.
package com.tuya.sdk.sigmesh.transport;

import com.tuya.sdk.sigmesh.bean.ControlMessage;

public interface TransportLayerCallback {
    void sendSegmentAcknowledgementMessage(ControlMessage controlMessage);

    byte[] getDeviceKeyByNodeId(byte[] src);
}
