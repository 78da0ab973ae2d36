/*
 * Holds two shared executors: one posts runnables to the Android main looper, and a background one
 * uses DirectExecutor.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class UiExecutors {

    public static final Executor mainExecutor = new MainThreadExecutor();
    public static final Executor backgroundExecutor = new DirectExecutor();

    public static final class MainThreadExecutor implements Executor {

        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable command) {
            // The command is queued on the main thread's message queue and runs later, even when
            // execute is called from the main thread.
            handler.post(command);
        }
    }


}
