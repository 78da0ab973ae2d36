// The provisioned node the phone talks to as mesh proxy: its BLE address and unicast address.
package com.tuya.sdk.sigmesh.bean;

public class ProvisionedMeshNode {
    private String nodeMac;
    private byte[] unicastAddress;

    public ProvisionedMeshNode(String nodeMac, byte[] unicastAddress) {
        this.nodeMac = nodeMac;
        this.unicastAddress = unicastAddress;
    }

    public String getNodeMac() {
        return nodeMac;
    }

    public void setNodeMac(String nodeMac) {
        this.nodeMac = nodeMac;
    }

    public byte[] getUnicastAddress() {
        return unicastAddress;
    }
}
