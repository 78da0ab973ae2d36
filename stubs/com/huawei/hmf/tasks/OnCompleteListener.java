// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks), which no registry here serves; written from the
// project's callers. Told when a task completes, whatever its outcome.
package com.huawei.hmf.tasks;

import com.tuya.smart.common.light.Task;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
