/*
 * Keeps native components by their id and routes events to them, passing the shared host along.
 * Registering a second component with the same id replaces the first, and dispatch to an unknown
 * id returns null without calling anything.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.jsbridge.base.component.INativeComponent;

import java.util.HashMap;

public class NativeComponentRegistry {

    public ComponentContext host;
    public HashMap<Integer, INativeComponent> components = new HashMap<>();


    public NativeComponentRegistry(ComponentContext host) {
        this.host = host;
    }

    public void register(@NonNull INativeComponent component) {
        components.put(component.getId(), component);
    }

    @Nullable
    public INativeComponent getComponent(int id) {
        return components.get(id);
    }

    public Object dispatch(int componentId, int event, Object params) {
        INativeComponent component = getComponent(componentId);
        if (component != null) {
            return component.handleAction(host,event, params);
        }
        return null;
    }


}
