package com.tuya.smart.scene.logs.view;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;

import java.util.List;

/**
 * The screen listing the failed actions of one scene run.
 */
public interface ExceptionDetailView {

    void onGetException(List<ExecExceptionDetail> details);
}
