// Request of the secure protocols 2 and 4: a command frame with sequence number, ack sn and code,
// encrypted with the key of its security flag and cut into packets (see TuyaDataPacket). The
// sequence number is taken from the device's SnAck when the transfer thread is about to write it,
// so numbers follow the order of writing.
package com.tuya.sdk.ble.core.sender;

import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.protocol.holder.AckSnHolder;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;

public class X2Request extends XRequest {
    public static final int DEFAULT_PACKET_SIZE = 20;

    public int sn;
    public int ackSn;
    public int code;
    public byte[] input;
    public int inputLength;
    public byte[] secretKey;
    public byte[] iv;
    public int securityFlag;
    public int mtu = DEFAULT_PACKET_SIZE;

    protected X2Request() {
    }

    @Override
    public void forePlay() {
        sn = nextSn(mac);
        byte[] plain = TuyaDataPacket.plainFrame(true, sn, ackSn, code, input, inputLength);
        command = TuyaDataPacket.split(TuyaDataPacket.encrypt(securityFlag, secretKey, iv, plain), mtu);
    }

    static int nextSn(String mac) {
        synchronized (AckSnHolder.object) {
            AckSnHolder holder = AckSnHolder.getInstance();
            SnAck snAck = holder.deviceSnAck.get(mac);
            if (snAck == null) {
                snAck = new SnAck();
                holder.deviceSnAck.put(mac, snAck);
            }
            return snAck.nextSn();
        }
    }

    @Override
    public String toString() {
        return "X2Request{code=" + code + ", sn=" + sn + ", ackSn=" + ackSn + ", flag=" + securityFlag
                + ", len=" + inputLength + ", " + super.toString() + "}";
    }

    public static class Builder {
        private final X2Request r = new X2Request();

        public Builder setAck_sn(int ackSn) {
            r.ackSn = ackSn;
            return this;
        }

        public Builder setCode(int code) {
            r.code = code;
            return this;
        }

        public Builder setInput(byte[] input) {
            r.input = input;
            if (input != null && r.inputLength == 0) r.inputLength = input.length;
            return this;
        }

        public Builder setInputLength(int length) {
            r.inputLength = length;
            return this;
        }

        public Builder setSecretKey(byte[] key) {
            r.secretKey = key;
            return this;
        }

        public Builder setIv(byte[] iv) {
            r.iv = iv;
            return this;
        }

        public Builder setSecurityFlag(int flag) {
            r.securityFlag = flag;
            return this;
        }

        /** Largest packet to write (the usable MTU). */
        public Builder setMtu(int mtu) {
            if (mtu > 0) r.mtu = mtu;
            return this;
        }

        public Builder setXResponse(XResponse response) {
            r.xResponse = response;
            return this;
        }

        public X2Request builder() {
            return r;
        }
    }
}
