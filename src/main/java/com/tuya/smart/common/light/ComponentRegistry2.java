/*
 * Lazily created process-wide singleton that holds a name-to-ConfigGroup map and a DeviceIdCache.
 * The map is static, so any instance sees the same entries, and registering a name that already
 * exists replaces the earlier group.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ComponentRegistry2 {
	public static volatile ComponentRegistry2	instance;
	public static Map<String, ConfigGroup>	components	= new HashMap<String, ConfigGroup>();
	public DeviceIdCache helper = new DeviceIdCache();

	public static ComponentRegistry2 getInstance() {
		// Unlocked first check. createInstance repeats the check under the class lock, so only one
		// instance is ever assigned.
		if (ComponentRegistry2.instance == null) {
			ComponentRegistry2.createInstance();
		}
		return ComponentRegistry2.instance;
	}

	public synchronized static void createInstance() {
		if (ComponentRegistry2.instance == null) {
			ComponentRegistry2.instance = new ComponentRegistry2();
		}
	}

	public ConfigGroup getComponent(final String name) {
		return ComponentRegistry2.components.get(name);
	}

	public Set<String> getComponentNames() {
		// Returns the map's live key set, so registrations made later show up in it.
		return ComponentRegistry2.components.keySet();
	}

	public void registerComponent(final String name, final ConfigGroup component) {
		ComponentRegistry2.components.put(name, component);
	}

	public DeviceIdCache getHelper() {
		return helper;
	}
}
