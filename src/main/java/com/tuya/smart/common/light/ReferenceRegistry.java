/*
 * Lazily created singleton that keeps Payload objects in a map under string ids drawn from a
 * static counter; register stores a payload and hands back its id.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;

public class ReferenceRegistry {
    public static int idCounter;
    public static ReferenceRegistry instance;

    static {
        idCounter = 0;
    }

    public static int nextId() {
        // Pre-increment, so the first id is 1, then 2 and so on; the counter is static and so
        // shared by all instances.
        idCounter++;
        return idCounter;
    }

    public static ReferenceRegistry getInstance() {
        if (instance == null) {
            instance = new ReferenceRegistry();
        }
        return instance;
    }

    public HashMap<String, Payload> entries = new HashMap<>();

    public String randomString() {
        // The ceiling of a value in [3, 23) gives lengths from 3 to 23.
        int length = (int) Math.ceil((Math.random() * 20.0d) + 3.0d);
        char[] charArray = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        int length2 = charArray.length;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            stringBuffer.append(charArray[(int) (Math.random() * ((double) length2))]);
        }
        return stringBuffer.toString();
    }

    public String register(Payload payload) {
        int nextId = nextId();
        try {
            // The key is the decimal id string, so id 7 becomes "7"; if put throws, the trace is
            // printed and the id is still returned.
            this.entries.put(nextId + "", payload);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return nextId + "";
    }

    public static class Payload {
    }

}
