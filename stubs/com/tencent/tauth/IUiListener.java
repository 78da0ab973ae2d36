// Stand-in for the Tencent QQ SDK (com.tencent.tauth), which no registry here serves; written from the project's
// callers. Callers name the error callback either onError or bdpdqbp; the SDK side calls onError, which passes on
// to bdpdqbp unless overridden.
package com.tencent.tauth;

import com.tuya.smart.common.light.ErrorInfo;

public interface IUiListener {
    void onComplete(Object response);

    void onCancel();

    default void onError(ErrorInfo errorInfo) {
        bdpdqbp(errorInfo);
    }

    default void bdpdqbp(ErrorInfo errorInfo) {
    }
}
