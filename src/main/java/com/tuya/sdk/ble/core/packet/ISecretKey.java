// Gives the AES key of a security flag (1 cloud auth key, 2 auth key + random, 4 login key, 5 login key + random).
package com.tuya.sdk.ble.core.packet;

public interface ISecretKey {
    byte[] getSecretKey(int securityFlag);
}
