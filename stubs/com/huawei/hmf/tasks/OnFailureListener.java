// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks), which no registry here serves; written from the
// project's callers.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
