// One request queued for a device: the packets to write, where to write them, and who to tell.
package com.tuya.sdk.ble.service.request;

import java.util.UUID;

/**
 * The command holds one byte array per packet, kept in write order. The mac and the service and
 * characteristic UUIDs select the target, and writeNoRsp chooses the write type.
 */
public class XRequest {
    protected byte[][] command;
    protected XResponse xResponse;
    protected String mac;
    protected UUID serviceUuid;
    protected UUID characterUuid;
    protected boolean writeNoRsp;

    /**
     * This no-argument form is for subclasses that fill command later, in forePlay.
     */
    protected XRequest() {
    }

    /**
     * The single array is wrapped as a one-packet command.
     */
    public XRequest(byte[] data, XResponse response) {
        this(new byte[][]{data}, response);
    }

    public XRequest(byte[][] data, XResponse response) {
        this.command = data;
        this.xResponse = response;
    }

    /** Called on the transfer thread right before the packets are written. */
    public void forePlay() {
    }

    public byte[][] getCommand() {
        return command;
    }

    /**
     * With no xResponse set, the outcome is dropped silently.
     */
    public void deliverSuccess() {
        if (xResponse != null) xResponse.onCommandSuccess();
    }

    /**
     * The exception is passed through to the response as is; without a response it is dropped.
     */
    public void deliverError(Exception e) {
        if (xResponse != null) xResponse.onError(e);
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getCharacterUuid() {
        return characterUuid;
    }

    public void setCharacterUuid(UUID characterUuid) {
        this.characterUuid = characterUuid;
    }

    public boolean isWriteNoRsp() {
        return writeNoRsp;
    }

    public void setWriteNoRsp(boolean writeNoRsp) {
        this.writeNoRsp = writeNoRsp;
    }

    @Override
    public String toString() {
        // Only the packet count is logged, not the packet bytes.
        return getClass().getSimpleName() + "{mac=" + mac + ", character=" + characterUuid
                + ", packets=" + (command == null ? 0 : command.length) + ", noRsp=" + writeNoRsp + "}";
    }
}
