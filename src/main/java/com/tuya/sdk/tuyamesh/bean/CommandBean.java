// A mesh command ready for a link: destination address (hex), access payload and its kind.
package com.tuya.sdk.tuyamesh.bean;

public class CommandBean {
    public enum CommandType {
        NORMAL, PROXY, FAST_PROXY
    }

    public String dstAddress;
    public byte[] payload;
    public byte[] extra;
    public CommandType commandType;

    public CommandBean(String dstAddress, byte[] payload, byte[] extra, CommandType commandType) {
        this.dstAddress = dstAddress;
        this.payload = payload;
        this.extra = extra;
        this.commandType = commandType;
    }
}
