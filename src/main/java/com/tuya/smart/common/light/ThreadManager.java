/*
 * Runs tasks on named background threads, one Android HandlerThread per name, created on the first
 * post and kept until stop. A tag's name is reduced to the text after its last dot plus "-thread",
 * so tags with the same tail share a thread. execute2 hands work to the main scheduler instead.
 * The map and set are plain HashMap and HashSet with no locking.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ThreadManager {
    /**
     * Created eagerly, so the null check in getInstance matters only if this public field is set
     * to null.
     */
    public static ThreadManager instance = new ThreadManager();

    /**
     * Maps each name to its thread; threadNames mirrors these keys and is changed alongside them.
     */
    public Map<String, LooperThread> threads = new HashMap<>();
    public Set<String> threadNames = new HashSet<>();

    public long startTime;

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ThreadManager() {
        startTime = System.currentTimeMillis();
        String message = "start time " + startTime;
    }

    public void execute2(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ThreadSchedulers.getMainScheduler().execute(runnable);
    }

    public void post(Object tag, Runnable runnable) {
        String threadName = threadName(tag);
        // A new thread is made only when neither collection knows the name; later posts reuse it.
        if (!threadNames.contains(threadName) && !threads.containsKey(threadName)) {
            LooperThread thread = new LooperThread(threadName);
            threads.put(threadName, thread);
            threadNames.add(threadName);
        }
        LooperThread thread = threads.get(threadName);
        // The lookup is null only if the two collections have come to disagree.
        if (thread != null) {
            thread.post(runnable);
        }
        String message = "thread num: " + threads.size();
    }

     public void stop(Object tag) {
        String threadName = threadName(tag);
        LooperThread thread = threads.get(threadName);
        if (thread != null) {
            // Quitting the looper drops tasks still queued for this thread.
            thread.quit();
            threads.remove(threadName(tag));
            threadNames.remove(threadName);
        }
        String message = "thread num: " + threads.size();
    }

    public final String threadName(Object tag) {
        // Uses the tag's string form; a null tag gives "null-thread".
        String name = tag + "-thread";
        try {
            if (name.contains(".")) {
                // Example: tag "com.app.Foo" becomes "com.app.Foo-thread" and then "Foo-thread".
                name = name.substring(name.lastIndexOf(".") + 1, name.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public void destroy() {

    }

    public static class LooperThread {


        public HandlerThread handlerThread;
        public Handler handler;

        public LooperThread(String name) {
            handlerThread = new HandlerThread(name);
            // The thread must start before getLooper, which waits until the thread has created its
            // looper.
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public void post(Runnable runnable) {
            if (handler != null) {
                handler.post(runnable);
            }
        }

        public void quit() {
            if (handlerThread != null) {
                handlerThread.quit();
            }
            // Clearing both fields makes any later post on this object a no-op.
            handler = null;
            handlerThread = null;
        }
    }
}
