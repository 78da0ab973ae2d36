/*
 * Routes cache change events to listeners registered per cached entity or per parent-child
 * relation. Listeners are kept in two concurrent maps keyed by strings built from type codes and
 * ids. Register and unregister are synchronized and edit copy-on-write lists, while notify and
 * notifyRelation read those lists inside a task handed to TuyaExecutor and call onChange with the
 * old and new values. The needNotify checks let callers skip building change data when nobody is
 * listening.
 */
package com.tuya.sdk.device.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.sdk.api.ISmartStatusChangeListener;
import com.tuya.smart.sdk.api.ISmartStatusManager;
import com.tuya.smart.sdk.api.cache.CacheType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * listener for SmartCache to notify
 */
public class SmartStatusManager implements ISmartStatusManager {

    /**
     * Entity listeners, keyed by type code and id joined with no separator; code 1 and id "ab"
     * give "1ab".
     */
    public final Map<String, List<ISmartStatusChangeListener>> listenerMap = new ConcurrentHashMap<>();
    /**
     * Relation listeners, keyed in the format built in needRelationNotify.
     */
    public final Map<String, List<ISmartStatusChangeListener>> relationListenerMap = new ConcurrentHashMap<>();

    public static class Holder {
        public static SmartStatusManager instance = new SmartStatusManager();
    }

    public static SmartStatusManager getInstance() {
        return Holder.instance;
    }

    private SmartStatusManager() {
    }

    public <T> boolean needNotify(@NonNull @CacheType final int keyType,
                                  @NonNull final String key) {
        // Must match the key format of registerListener and notify; an empty list left behind by
        // unregistering counts as no listeners.
        String mapKey = keyType + key;
        List<ISmartStatusChangeListener> list = listenerMap.get(mapKey);
        return null != list && list.size() > 0;
    }

    public <P, C> boolean needRelationNotify(@NonNull @CacheType final int keyType,
                                             @NonNull @CacheType final int relationType,
                                             @NonNull final String key) {
        // The two type codes and the key are joined with "_", e.g. parent 4, child 1 and key "m"
        // give "4_1_m". Register, unregister and notify must build the key the same way.
        String mapKey = keyType + "_" + relationType + "_" + key;
        List<ISmartStatusChangeListener> list = relationListenerMap.get(mapKey);
        return null != list && list.size() > 0;
    }

    /**
     * oldObj and newObj are captured as final and passed unchanged to each listener's onChange.
     */
    public <T> void notify(@NonNull @CacheType final int keyType,
                           @NonNull final String key,
                           @Nullable final T oldObj,
                           @Nullable final T newObj) {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // The list is looked up when the task runs, not when notify is called, so the
                // listeners registered at that moment are the ones used.
                String mapKey = keyType + key;
                List<ISmartStatusChangeListener> list = listenerMap.get(mapKey);
                if (null != list && list.size() > 0) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so registrations or
                    // removals made during dispatch do not change which listeners this loop calls.
                    for (ISmartStatusChangeListener listener : list) {
                        listener.onChange(oldObj, newObj);
                    }
                }
            }
        });
    }

    public <P, C> void notifyRelation(@NonNull @CacheType final int parentType,
                                      @NonNull @CacheType final int childType,
                                      @NonNull final String parentKey,
                                      @Nullable final Set<String> oldObj,
                                      @Nullable final Set<String> newObj) {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // The key is built as in needRelationNotify; a relation change reports the old and
                // new sets of child ids.
                String mapKey = parentType + "_" + childType + "_" + parentKey;
                List<ISmartStatusChangeListener> list = relationListenerMap.get(mapKey);
                if (null != list && list.size() > 0) {
                    for (ISmartStatusChangeListener listener : list) {
                        listener.onChange(oldObj, newObj);
                    }
                }
            }
        });
    }

    @Override
    public synchronized <T> void registerListener(@NonNull @CacheType int keyType,
                                     @NonNull String key,
                                     @NonNull ISmartStatusChangeListener<T> listener) {
        // Synchronized so that two registrations for the same key cannot each create a list and
        // lose one listener when both put their own.
        String mapKey = keyType + key;
        List<ISmartStatusChangeListener> list = listenerMap.get(mapKey);
        if (null == list) {
            list = new CopyOnWriteArrayList<>();
        }
        // contains uses equals, so registering the same listener twice keeps only one entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        listenerMap.put(mapKey, list);
    }

    @Override
    public synchronized <T> void registerRelationListener(@NonNull @CacheType int parentType,
                                             @NonNull @CacheType int childType,
                                             @NonNull String parentKey,
                                             @NonNull ISmartStatusChangeListener<T> listener) {
        String mapKey = parentType + "_" + childType + "_" + parentKey;
        List<ISmartStatusChangeListener> list = relationListenerMap.get(mapKey);
        if (null == list) {
            list = new CopyOnWriteArrayList<>();
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        relationListenerMap.put(mapKey, list);
    }

    @Override
    public synchronized <T> void unregisterListener(@NonNull @CacheType int keyType,
                                       @NonNull String key,
                                       @NonNull ISmartStatusChangeListener<T> listener) {
        String mapKey = keyType + key;
        List<ISmartStatusChangeListener> list = listenerMap.get(mapKey);
        // An unknown key gets an empty list stored for it, and lists emptied by removal also stay
        // in the map.
        if (null == list) {
            list = new CopyOnWriteArrayList<>();
        }
        if (list.contains(listener)) {
            list.remove(listener);
        }
        listenerMap.put(mapKey, list);
    }

    @Override
    public synchronized <T> void unregisterRelationListener(@NonNull @CacheType int parentType,
                                               @NonNull @CacheType int childType,
                                               @NonNull String parentKey,
                                               @NonNull ISmartStatusChangeListener<T> listener) {
        String mapKey = parentType + "_" + childType + "_" + parentKey;
        List<ISmartStatusChangeListener> list = relationListenerMap.get(mapKey);
        if (null == list) {
            list = new CopyOnWriteArrayList<>();
        }
        if (list.contains(listener)) {
            list.remove(listener);
        }
        relationListenerMap.put(mapKey, list);
    }
}
