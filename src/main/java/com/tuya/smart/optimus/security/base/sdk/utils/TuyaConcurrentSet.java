package com.tuya.smart.optimus.security.base.sdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Thread-safe set of listeners; getElements returns a snapshot, so listeners may be added or
 * removed while it is iterated.
 */
public class TuyaConcurrentSet<T> {

    private final Set<T> elements = new CopyOnWriteArraySet<>();

    public void addElement(T element) {
        if (element != null) {
            elements.add(element);
        }
    }

    public void removeElement(T element) {
        if (element != null) {
            elements.remove(element);
        }
    }

    public List<T> getElements() {
        return new ArrayList<>(elements);
    }

    public void clear() {
        elements.clear();
    }
}
