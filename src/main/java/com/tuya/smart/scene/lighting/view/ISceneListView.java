/*
 * Callbacks through which the scene list logic drives the screen: refresh the list, switch tabs,
 * set the family title, show messages and network tips, and mark the start and end of loading.
 */
package com.tuya.smart.scene.lighting.view;

public interface ISceneListView {
    //更新数据
    void updateSceneList();
    //切换Tab
    void switchTabByPos(int pos,boolean isSmooth);
    //更新Family Name
    void updateFamilyName(String family);
    //show failed Msg
    void updateFail(String msg);

    void showToast(String msg);
    void showToast(int resID);
    void showNetWorkTipView(int resId);
    void hideNetWorkTipView();
    void loadFinish();
    void loadStart();
    void isShowFamilyTitle(boolean show);

}
