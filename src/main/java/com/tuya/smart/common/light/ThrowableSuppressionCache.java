package com.tuya.smart.common.light;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache of suppressed throwables, keyed by weak references to the originating throwable.
 */
public final class ThrowableSuppressionCache {

    /**
     * Maps a weak reference to the originating throwable to its list of suppressed throwables.
     */
    public final ConcurrentHashMap<IdentityWeakReference, List<Throwable>>
            throwableCache=new ConcurrentHashMap<>(/*init capacity*/16, /*load factor*/0.75f,
            /*concurrency level*/10);

    /**
     * Reference queue to clean stale weak references from the cache.
     */
    public final ReferenceQueue<Throwable> referenceQueue=new ReferenceQueue<Throwable>();

    /**
     * Gets the suppressed list for the throwable, creating and caching a new one if there is none.
     */
    public final List<Throwable> getOrCreateSuppressedList(Throwable throwable, boolean create){

        // drop entries whose keys have been garbage collected
        for(Reference deadKeyReference=referenceQueue.poll();
            deadKeyReference!=null;
            deadKeyReference=referenceQueue.poll()){
            throwableCache.remove(deadKeyReference);
        }

        // This lookup key has no queue, so only keys actually stored get enqueued for removal when
        // their throwable is collected.
        IdentityWeakReference weakKey=new IdentityWeakReference(throwable, /*referenceQueue*/null);

        List<Throwable> result=throwableCache.get(weakKey);
        if(result!=null){
            return result;
        }

        // Vector synchronizes its own methods, so callers can append to a shared list
        // concurrently.
        List<Throwable> newList=new Vector<>(2);
        // If another thread stored a list first, that list is returned instead, so every caller
        // shares one list per throwable.
        List<Throwable> oldList=throwableCache.putIfAbsent(new IdentityWeakReference(throwable, referenceQueue), newList);
        return oldList!=null ? oldList : newList;
    }
}
