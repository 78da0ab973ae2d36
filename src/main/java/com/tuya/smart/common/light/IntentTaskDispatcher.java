/*
 * Wraps each Intent passed to bdpdqbp in an IntentWorker and hands it, with the executor given at
 * construction, to Tasks.bdpdqbp, returning that call's TaskResult.
 */
package com.tuya.smart.common.light;

import android.content.Intent;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.zzb;

import java.util.concurrent.ExecutorService;

public final class IntentTaskDispatcher implements zzb {
    public final ExecutorService executor;

    public IntentTaskDispatcher(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final TaskResult<Integer> bdpdqbp(Intent intent) {
        return Tasks.bdpdqbp(executor, new IntentWorker(intent));
    }
}
