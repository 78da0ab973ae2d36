package com.tuya.smart.ipc.recognition.view;

/** IFaceAddView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IFaceAddView {

    void closeActivity();

    void initViewPager();

    void scrollToNext();

    void setStringCount(int p0, int p1);

    void showError();
}
