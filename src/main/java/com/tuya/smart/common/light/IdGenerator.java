package com.tuya.smart.common.light;

import java.util.UUID;

/** Generates unique event ids (random UUIDs without dashes). */
public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
