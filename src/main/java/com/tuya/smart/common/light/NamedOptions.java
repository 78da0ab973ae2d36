/*
 * Holds a named option set with an id: keys is the list passed as names and values the list passed
 * as dps. Both lists are stored as given, not copied.
 */
package com.tuya.smart.common.light;

import java.util.List;

public class NamedOptions {

    public final List<String> keys;
    public final List<String> values;
    public final String name;
    public final String id;

    public NamedOptions(String name, String id, List<String> names, List<String> dps) {
        this.name = name;
        this.keys = names;
        this.values = dps;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<String> getValues() {
        return values;
    }

    public String getName() {
        return name;
    }

    public List<String> getKeys() {
        return keys;
    }
}
