package com.tuya.smart.ipc.recognition.view;

import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean;

import java.util.List;

/** View of FaceDetailPresenter: a face's records by day (first page, then the pages after), and its new name. */
public interface IFaceDetailView {

    void initList(List<FaceDetailCatalogBean> list);

    void updateList(List<FaceDetailCatalogBean> list);

    void updateName(String name);
}
