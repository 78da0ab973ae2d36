package com.tuya.smart.android.ble.builder;

/** A request to connect to (or disconnect from) one BLE device. */
public class BleConnectBuilder {
    /** How hard to try: NORMAL waits for a chance, FORCE connects now. */
    public enum Level {
        NORMAL,
        FORCE
    }

    private String devId;
    private boolean directConnect;
    private Level level = Level.NORMAL;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }
}
