package com.tuya.smart.android.common.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A thread-safe list (typically of listeners) that can be walked while others add or remove. */
public class TuyaConcurrentList<T> {
    private final CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<>();

    /** Called once per element by query. */
    public interface QueryListCallback<T> {
        void query(T item);
    }

    public void add(T item) {
        if (item != null) {
            list.addIfAbsent(item);
        }
    }

    public void remove(T item) {
        list.remove(item);
    }

    public void clear() {
        list.clear();
    }

    /** The current elements (a snapshot that does not change afterwards). */
    public List<T> getList() {
        return list;
    }

    public void query(QueryListCallback<T> callback) {
        for (T item : list) {
            callback.query(item);
        }
    }
}
