/*
 * Plain record of a value and its type, keyed either by a time or by an id.
 */
package com.tuya.smart.common.light;

public class RecordInfo {
    public String value;
    public String id;
    public long time;
    public int type;

    /**
     * Each constructor fills only one key: this one leaves id null, and the other leaves time at
     * 0.
     */
    public RecordInfo(long time, String value, int type) {
        this.value = value;
        this.time = time;
        this.type = type;
    }

    public RecordInfo(String id, String value, int type) {
        this.id = id;
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

}
