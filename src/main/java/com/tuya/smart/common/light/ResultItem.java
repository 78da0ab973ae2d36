/*
 * Holds an id, a count and a name, set together by the constructor and read through getters; the
 * fields are also public.
 */
package com.tuya.smart.common.light;

public class ResultItem {
    public int id;
    public int count;
    public String name;

    public ResultItem(int id, int count, String name) {
        this.id = id;
        this.count = count;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }
}
