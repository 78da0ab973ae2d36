/*
 * Runs submitted tasks one at a time, in submission order, on a single lazily created worker
 * thread; a null task is logged and dropped.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.common.utils.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    public static ThreadPoolManager instance = null;

    public static ExecutorService executor;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }


    public void executeSingle(Runnable r) {
        // The class lock guards the lazy creation of the static executor, which all instances
        // share.
        synchronized (ThreadPoolManager.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(1);
            }
        }

        if (r != null) {
            executor.execute(r);
        } else {
            L.w("ThreadPool", "executeSingle is null.");
        }

    }

}
