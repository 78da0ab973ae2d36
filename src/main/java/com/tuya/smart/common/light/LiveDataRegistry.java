/*
 * Holds one shared live-data channel per string key in a single process-wide registry, and creates
 * the channel the first time its key is requested.
 */
package com.tuya.smart.common.light;

import com.tuya.android.eventbus.TuyaLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveDataRegistry {

    public final Map<String, TuyaLiveData<Object>> liveDataMap = new ConcurrentHashMap<>(16);

    public static LiveDataRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The check and put run under the instance lock, so callers asking for a new key get the same
     * channel. The type argument only fixes the generic type returned; it is never checked.
     */
    public synchronized <T> TuyaLiveData<T> getLiveData(String key, Class<T> type) {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap.put(key, new TuyaLiveData<>());
        }
        return (TuyaLiveData<T>) liveDataMap.get(key);
    }

    /**
     * A later getLiveData call with the same key creates a new, separate channel.
     */
    public void removeLiveData(String key) {
        liveDataMap.remove(key);
    }

    // 静态内部类实现单例模式：InstanceHolder 延迟初始化，在第一次被加载时初始化单例对象。
    public static final class InstanceHolder {
        public static final LiveDataRegistry INSTANCE = new LiveDataRegistry();

        public static LiveDataRegistry getInstance() {
            return INSTANCE;
        }
    }

}
