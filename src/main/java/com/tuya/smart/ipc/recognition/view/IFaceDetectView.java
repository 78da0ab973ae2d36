package com.tuya.smart.ipc.recognition.view;

import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.List;

/** View of FaceDetectPresenter: the home's faces, the face service state, and the results of merge and delete. */
public interface IFaceDetectView {

    void updateFaceList(List<FaceDetectItem> list);

    void updateServiceState(FaceServiceStatueBean bean);

    void finishMerge(List<FaceDetectItem> list);

    void finishTransform();

    void deleteFace(List<FaceDetectItem> remaining);

    void showAddFaceListDialog(int pendingCount);
}
