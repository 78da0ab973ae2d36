/*
 * Stores CacheObj values on disk through LruDiskStore, encrypting both entry keys and stored JSON
 * with AESCTRUtil. Writes and deletes are first staged in cacheSavingMap and cacheRemovingSet, and
 * background loops on TuyaExecutor drain them one item at a time while holding the instance lock.
 * Reads and key listings check the staged state first, so pending changes show before they reach
 * disk. Each ICacheKey becomes JSON tagged with its class name, then is encrypted, and both
 * directions are memoized in LRU maps. Each disk entry holds two values: index 0 the object JSON,
 * index 1 its expiry timestamps.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.MD5;
import com.tuya.smart.android.network.util.AESCTRUtil;
import com.tuya.smart.cache.disklrucache.IDiskFileNameConverter;
import com.tuya.smart.sdk.api.cache.ICacheKey;
import com.tuya.smart.sdk.api.cache.ICacheStore;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class DiskCacheStore implements ICacheStore {
    public final String TAG = "DefaultDiskCacheStore";

    /**
     * True while an asyncPut drain loop runs; putCacheObj starts a new loop only when it reads
     * false, and clearAll sets it false to end the loop.
     */
    public volatile boolean saving = false;
    /**
     * Same role as saving, for the asyncRemove loop and remove.
     */
    public volatile boolean removing = false;
    public final byte[] fileEncryptKey;
    public final byte[] iv;
    public final long maxSize;
    public final File directory;
    /**
     * Turns each encrypted key string into its MD5.md5 digest; handed to LruDiskStore.open along
     * with the directory.
     */
    public final IDiskFileNameConverter converter = new IDiskFileNameConverter() {
        @Override
        public String convert(String key) {
            return MD5.md5(key);
        }
    };
    /**
     * Writes accepted by putCacheObj but not yet on disk; getCacheObj returns values from here
     * before reading the disk.
     */
    public final Map<ICacheKey, CacheObj> cacheSavingMap;
    /**
     * Keys queued for deletion; getCacheObj and getAllKeys treat them as absent even while the
     * disk still holds them.
     */
    public final CopyOnWriteArraySet<ICacheKey> cacheRemovingSet;
    /**
     * Memo of encryptKey results, up to 2000 entries, so repeated lookups skip JSON and
     * encryption; it relies on ICacheKey equals and hashCode.
     */
    public final LruCache<ICacheKey, String> cacheEncryptedKeys;
    /**
     * Reverse memo used by decryptKey when listing disk keys, also capped at 2000.
     */
    public final LruCache<String, ICacheKey> cacheDecryptedKeys;

    public LruDiskStore cache;

    public DiskCacheStore(File directory, long maxSize, byte[] fileEncryptKey) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.fileEncryptKey = fileEncryptKey;
        this.iv = generateIv(fileEncryptKey);
        this.cacheSavingMap = new ConcurrentHashMap<>();
        this.cacheRemovingSet = new CopyOnWriteArraySet<>();
        this.cacheEncryptedKeys = new LruCache<>(2000);
        this.cacheDecryptedKeys = new LruCache<>(2000);
        // Opened last, after every field is set; if opening fails cache stays null and each public
        // method returns false or null.
        openCache();
    }

    private void asyncPut() {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            saving = true;
            // Each pass handles one entry and releases the lock afterwards, so putCacheObj, remove
            // and clearAll can run between entries.
            while (saving) {
                synchronized (DiskCacheStore.this) {
                    try {
                        if (cacheSavingMap.entrySet().iterator().hasNext()) {
                            // Takes whichever entry the iterator yields first; ConcurrentHashMap
                            // keeps no insertion order, so writes may reach disk in any order.
                            Map.Entry<ICacheKey, CacheObj> cacheObj = cacheSavingMap.entrySet().iterator().next();
                            try {
                                doPut(cacheObj.getValue());
                            } finally {
                                // Removed in finally so an entry whose write throws is dropped,
                                // not retried; putCacheObj stages under this same lock, so no
                                // newer value for the key can arrive between doPut and this
                                // removal.
                                cacheSavingMap.remove(cacheObj.getKey());
                            }
                        } else {
                            // An empty map ends the loop; the next putCacheObj starts a fresh one.
                            saving = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void asyncRemove() {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            removing = true;
            while (removing) {
                synchronized (DiskCacheStore.this) {
                    try {
                        if (cacheRemovingSet.iterator().hasNext()) {
                            ICacheKey key = cacheRemovingSet.iterator().next();
                            doRemove(key);
                            // The key leaves the set only after doRemove returns, so getCacheObj
                            // keeps reporting it absent until the disk entry is gone.
                            cacheRemovingSet.remove(key);
                        } else {
                            removing = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    @Nullable
    private String decrypt(String content) {
        if (content != null) {
            try {
                // Any decryption failure is printed and turned into null, the same result as a
                // null input.
                return AESCTRUtil.decrypt(fileEncryptKey, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    private ICacheKey decryptKey(String encryptedKey) {
        if (encryptedKey == null) {
            return null;
        }
        ICacheKey key = cacheDecryptedKeys.get(encryptedKey);
        // Only successful decodes are memoized, so a key that fails to decode is tried again on
        // every call.
        if (key == null) {
            key = keyFromJson(decrypt(encryptedKey));
            if (key != null) {
                cacheDecryptedKeys.put(encryptedKey, key);
            }
        }
        return key;
    }

    private <T> boolean doPut(@NonNull CacheObj<T> cacheObj) {
        if (cacheObj != null && cacheObj.key != null && cache != null) {
            // Disk entries are named by the encrypted key JSON, not by the key object.
            String encryptedKey = encryptKey(cacheObj.key);
            if (TextUtils.isEmpty(encryptedKey)) {
                return false;
            }
            try {
                LruDiskStore.Editor editor = cache.edit(encryptedKey);
                if (editor != null) {
                    String encryptedObj = encrypt(objToJson(cacheObj));
                    editor.set(0, encryptedObj);
                    // Timestamps are also written alone at index 1 so clearExpired can check
                    // expiry without parsing the content; maxAge 1000 and maxStale 2000 become
                    // JSON fields a=1000 and s=2000 before encryption.
                    String encryptedInfo = encrypt(JSON.toJSONString(new TimestampInfo(cacheObj.maxAgeTimestamp, cacheObj.maxStaleTimestamp)));
                    editor.set(1, encryptedInfo);
                    editor.commit();
                    cache.flush();
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean doRemove(@NonNull ICacheKey cacheKey) {
        if (cacheKey != null && cache != null) {
            try {
                // Also drops a staged write for the key, so a put still waiting in cacheSavingMap
                // never reaches disk after the removal.
                boolean removedPending = cacheSavingMap.remove(cacheKey) != null;
                boolean result = false;
                String encryptedKey = encryptKey(cacheKey);
                if (!TextUtils.isEmpty(encryptedKey)) {
                    // True when a disk entry was removed or a staged write was dropped; if the key
                    // cannot be encrypted the result stays false even when a staged write was
                    // dropped.
                    result = cache.remove(encryptedKey) || removedPending;
                    cache.flush();
                }
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Nullable
    private String encrypt(String content) {
        if (content != null) {
            try {
                return AESCTRUtil.encrypt(fileEncryptKey, iv, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    private String encryptKey(ICacheKey cacheKey) {
        if (cacheKey == null)
            return null;
        String encryptedKey = cacheEncryptedKeys.get(cacheKey);
        if (encryptedKey == null) {
            // Null or empty encryptions are not memoized and are returned as they are, so doPut
            // skips the write and doRemove skips the disk delete.
            encryptedKey = encrypt(keyToJson(cacheKey));
            if (!TextUtils.isEmpty(encryptedKey)) {
                cacheEncryptedKeys.put(cacheKey, encryptedKey);
            }
        }
        return encryptedKey;
    }

    private byte[] generateIv(byte[] fileEncryptKey) {
        byte[] source = fileEncryptKey != null ? "this is default iv".getBytes() : fileEncryptKey;
        // Arrays.copyOf truncates or zero-pads the chosen bytes to exactly 16, the AES block
        // length.
        return Arrays.copyOf(source, 16);
    }

    @Nullable
    private ICacheKey keyFromJson(String content) {
        if (content != null && content.length() > 0) {
            try {
                KeyJson keyJson = JSON.parseObject(content, KeyJson.class);
                if (keyJson != null && keyJson.className != null) {
                    // The stored class name is loaded with Class.forName so the concrete ICacheKey
                    // type is rebuilt; a missing class or bad JSON is printed and gives null.
                    return (ICacheKey) JSON.parseObject(keyJson.keyJson, (Type) Class.forName(keyJson.className), Feature.OrderedField);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    private <T> String keyToJson(ICacheKey cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        // The key JSON is nested as a string inside KeyJson beside the key's runtime class name;
        // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of
        // $ref markers.
        return JSON.toJSONString(new KeyJson(cacheKey.getClass().getName(), JSON.toJSONString(cacheKey, SerializerFeature.DisableCircularReferenceDetect)));
    }

    @Nullable
    private <T> CacheObj<T> objFromJson(ICacheKey cacheKey, String content) {
        if (content != null && content.length() > 0) {
            try {
                CacheObjJson cacheObjJson = JSON.parseObject(content, CacheObjJson.class);
                if (cacheObjJson != null && cacheObjJson.className != null) {
                    // Only ClassNotFoundException is caught here, so other parse exceptions reach
                    // the caller.
                    T obj = (T) JSON.parseObject(cacheObjJson.content, (Type) Class.forName(cacheObjJson.className), Feature.OrderedField);
                    // The key is not stored in the entry; the caller's key is attached instead.
                    return new CacheObj.Builder<T>()
                            .withKey(cacheKey)
                            .withMaxAgeTimestamp(cacheObjJson.maxAgeTimestamp)
                            .withMaxStaleTimestamp(cacheObjJson.maxStaleTimestamp)
                            .withContent(obj)
                            .build();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    private <T> String objToJson(CacheObj<T> cacheObj) {
        if (cacheObj == null) {
            return null;
        }
        // The content's runtime class name is stored beside its JSON so objFromJson can restore
        // the same type.
        return JSON.toJSONString(new CacheObjJson(cacheObj.maxAgeTimestamp, cacheObj.maxStaleTimestamp, JSON.toJSONString(cacheObj.content, SerializerFeature.DisableCircularReferenceDetect), cacheObj.content.getClass().getName()));
    }

    private void openCache() {
        try {
            // On failure the exception is printed and cache keeps its previous value, which is
            // null when called from the constructor.
            cache = LruDiskStore.open(directory, 2, 2, maxSize, converter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    synchronized public boolean clearAll() {
        if (cache == null) {
            return false;
        }
        try {
            // Clearing the flags ends each drain loop at its next check; because this method holds
            // the lock, no loop pass runs meanwhile.
            saving = false;
            removing = false;
            cacheSavingMap.clear();
            cacheRemovingSet.clear();
            // The whole store is deleted and then reopened empty in the same directory.
            cache.delete();
            openCache();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    synchronized public boolean clearExpired() {
        if (cache == null) {
            return false;
        }
        try {
            for (Map.Entry<ICacheKey, CacheObj> cacheObj : cacheSavingMap.entrySet()) {
                // An entry counts as expired only when the current time is past both timestamps;
                // with maxAge 1000, maxStale 5000 and now 3000 it is kept.
                if (System.currentTimeMillis() > cacheObj.getValue().maxAgeTimestamp
                        && System.currentTimeMillis() > cacheObj.getValue().maxStaleTimestamp) {
                    cacheSavingMap.remove(cacheObj.getKey());
                }
            }
            boolean result = true;
            // Keys are copied first so the removals below do not disturb the walk.
            List<String> keys = new ArrayList<>(cache.keys());
            if (keys.size() > 0) {
                for (String key : keys) {
                    LruDiskStore.Snapshot snapshot = cache.get(key);
                    if (snapshot != null) {
                        String encryptedInfo = snapshot.getString(1);
                        if (encryptedInfo != null) {
                            TimestampInfo info = JSON.parseObject(decrypt(encryptedInfo), TimestampInfo.class);
                            // Entries whose timestamps are missing or fail to decode are left in
                            // place.
                            if (info != null) {
                                if (System.currentTimeMillis() > info.maxAgeTimestamp
                                        && System.currentTimeMillis() > info.maxStaleTimestamp) {
                                    if (!cache.remove(key)) {
                                        // Any failed removal makes the method return false, but
                                        // the remaining keys are still checked.
                                        result = false;
                                    }
                                }
                            }
                        }
                    }
                }
                cache.flush();
            }
            // True when nothing expired or every expired entry was removed.
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @Nullable
    public Set<ICacheKey> getAllKeys() {
        if (cache == null) {
            return null;
        }
        // Starts from staged writes, adds every disk key that decrypts, then subtracts queued
        // removals, so the result reflects pending changes.
        Set<ICacheKey> allKeys = new HashSet<>(cacheSavingMap.keySet());
        Set<String> staleKeys = new HashSet<>();
        for (String encryptedKey : new CopyOnWriteArrayList<String>(cache.keys())) {
            ICacheKey key = decryptKey(encryptedKey);
            if (key != null) {
                allKeys.add(key);
            } else {
                // Disk keys that cannot be decoded back into an ICacheKey are collected for
                // deletion.
                staleKeys.add(encryptedKey);
            }
        }
        allKeys.removeAll(cacheRemovingSet);
        if (staleKeys.size() > 0) {
            // Deletion runs on the executor under the instance lock, so it never overlaps a drain
            // loop pass; the returned set itself is built without the lock.
            TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                @Override
                public void run() {
                    synchronized (DiskCacheStore.this) {
                        // remove stale keys
                        try {
                            for (String staleKey : staleKeys) {
                                cache.remove(staleKey);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        return allKeys;
    }

    @Override
    @Nullable
    public <T> CacheObj<T> getCacheObj(@NonNull ICacheKey cacheKey) {
        if (cacheKey != null && cache != null) {
            // A queued removal wins over both a staged write and the disk.
            if (cacheRemovingSet.contains(cacheKey)) {
                return null;
            }
            if (cacheSavingMap.containsKey(cacheKey)) {
                // Returns the staged object itself, the same instance given to putCacheObj, before
                // it is written.
                return cacheSavingMap.get(cacheKey);
            }
            try {
                String encryptedKey = encryptKey(cacheKey);
                if (!TextUtils.isEmpty(encryptedKey)) {
                    LruDiskStore.Snapshot snapshot = cache.get(encryptedKey);
                    if (snapshot != null) {
                        // Index 0 holds the encrypted CacheObjJson written by doPut.
                        String encryptedObj = snapshot.getString(0);
                        if (encryptedObj != null) {
                            CacheObj<T> cacheObj = objFromJson(cacheKey, decrypt(encryptedObj));
                            if (cacheObj != null) {
                                return cacheObj;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on any miss or decode failure; it queues the key for removal so a broken
            // entry is not read again.
            remove(cacheKey);
        }
        return null;
    }

    @Override
    public <T> boolean putCacheObj(@NonNull CacheObj<T> cacheObj) {
        if (cacheObj != null && cacheObj.key != null && cache != null) {
            // Cancelling a queued removal and staging the value happen together under the lock, so
            // neither drain loop sees one step without the other.
            synchronized (this) {
                cacheRemovingSet.remove(cacheObj.key);
                cacheSavingMap.put(cacheObj.key, cacheObj);
            }
            if (!saving) {
                asyncPut();
            }
            // True means the value is staged, not that it has reached disk.
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(@NonNull ICacheKey cacheKey) {
        if (cacheKey != null && cache != null) {
            // A staged write for the key is dropped and the key is queued for the asyncRemove
            // loop; true only means it was queued.
            cacheSavingMap.remove(cacheKey);
            cacheRemovingSet.add(cacheKey);
            if (!removing) {
                asyncRemove();
            }
            return true;
        }
        return false;
    }

    /**
     * Wrapper stored as the key JSON: n is the key's class name and c its own JSON; fastjson uses
     * the empty constructor when parsing.
     */
    public static class KeyJson {
        @JSONField(name = "n")
        public String className;
        @JSONField(name = "c")
        public String keyJson;

        public KeyJson() {
        }

        public KeyJson(String className, String keyJson) {
            this.className = className;
            this.keyJson = keyJson;
        }
    }

    /**
     * Stored at index 0: the content's class name, both timestamps and the content JSON, under
     * one-letter field names.
     */
    public static class CacheObjJson {
        @JSONField(name = "n")
        public String className;
        @JSONField(name = "a")
        public long maxAgeTimestamp;
        @JSONField(name = "s")
        public long maxStaleTimestamp;
        @JSONField(name = "c")
        public String content;

        public CacheObjJson() {

        }

        public CacheObjJson(long maxAgeTimestamp, long maxStaleTimestamp, String content, String className) {
            this.className = className;
            this.maxAgeTimestamp = maxAgeTimestamp;
            this.maxStaleTimestamp = maxStaleTimestamp;
            this.content = content;
        }
    }

    /**
     * Stored alone at index 1 so expiry can be read without the content; its field names match
     * those in CacheObjJson.
     */
    public static class TimestampInfo {
        @JSONField(name = "a")
        public long maxAgeTimestamp;
        @JSONField(name = "s")
        public long maxStaleTimestamp;

        public TimestampInfo() {

        }

        public TimestampInfo(long maxAgeTimestamp, long maxStaleTimestamp) {
            this.maxAgeTimestamp = maxAgeTimestamp;
            this.maxStaleTimestamp = maxStaleTimestamp;
        }
    }
}
