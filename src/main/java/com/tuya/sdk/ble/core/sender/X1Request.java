// Request of the secure protocol 1-plus: like X2Request but the frame carries no sequence numbers
// ([code 2][len 2][data][CRC16]), encrypted with the key of its security flag and cut into packets.
package com.tuya.sdk.ble.core.sender;

import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;

/**
 * The request is built only through Builder. The packets in command do not exist until forePlay
 * runs, so the protected constructor leaves them empty.
 */
public class X1Request extends XRequest {
    public int code;
    public byte[] input;
    public int inputLength;
    public byte[] secretKey;
    public byte[] iv;
    public int securityFlag;
    /**
     * The default is the 20-byte size defined by X2Request; setMtu keeps it when given zero or a
     * negative value.
     */
    public int mtu = X2Request.DEFAULT_PACKET_SIZE;

    protected X1Request() {
    }

    @Override
    public void forePlay() {
        // Passing false with sn and ackSn of 0 builds a frame without sequence numbers, so unlike
        // X2Request this never draws a number from the device's SnAck.
        byte[] plain = TuyaDataPacket.plainFrame(false, 0, 0, code, input, inputLength);
        // The order is to build the plain frame, encrypt the whole frame with the flag, key and
        // iv, then cut the ciphertext into packets of at most mtu bytes that replace command.
        command = TuyaDataPacket.split(TuyaDataPacket.encrypt(securityFlag, secretKey, iv, plain), mtu);
    }

    @Override
    public String toString() {
        return "X1Request{code=" + code + ", flag=" + securityFlag + ", len=" + inputLength + ", " + super.toString() + "}";
    }

    public static class Builder {
        private final X1Request r = new X1Request();

        public Builder setCode(int code) {
            r.code = code;
            return this;
        }

        public Builder setInput(byte[] input) {
            r.input = input;
            // The array length is used only while inputLength is still 0. A setInputLength call
            // made earlier is kept, and one made later overrides it; a null input leaves the
            // length unchanged.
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

        public Builder setMtu(int mtu) {
            if (mtu > 0) r.mtu = mtu;
            return this;
        }

        public Builder setXResponse(XResponse response) {
            r.xResponse = response;
            return this;
        }

        /**
         * This returns the same instance every time, so setters called on the Builder afterwards
         * still change the returned request.
         */
        public X1Request builder() {
            return r;
        }
    }
}
