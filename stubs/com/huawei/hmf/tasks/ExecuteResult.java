// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks), which no registry here serves; written from the
// project's callers. One listener entry of a task, told when the task completes; cancel() stops it.
package com.huawei.hmf.tasks;

import com.tuya.smart.common.light.ResultTask;

public interface ExecuteResult<TResult> {
    void onComplete(ResultTask<TResult> task);

    void cancel();
}
