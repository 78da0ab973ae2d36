package com.tuya.smart.common.light;

/**
 * A dp report received for a device: the id of the device that sent it (a gateway for its
 * sub-devices), the node id, the id of the device the dps belong to, the protocol number and the
 * dps as JSON.
 */
public class DeviceDpEvent {

    private final String devId;
    private final String nodeId;
    private final String targetDevId;
    private final int protocol;
    private final String dps;

    public DeviceDpEvent(String devId, String nodeId, String targetDevId, int protocol, String dps) {
        this.devId = devId;
        this.nodeId = nodeId;
        this.targetDevId = targetDevId;
        this.protocol = protocol;
        this.dps = dps;
    }

    public String getDevId() {
        return devId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getTargetDevId() {
        return targetDevId;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getDps() {
        return dps;
    }
}
