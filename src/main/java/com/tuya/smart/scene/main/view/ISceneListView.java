/*
 * Callbacks the smart tab's presenter uses to show loading, lists, banners, errors and dialogs.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import java.util.List;

/**
 * The smart tab (tap-to-run, automation and schedule pages) as its presenter drives it.
 */
public interface ISceneListView {
    void loadStart();

    void loadFinish();

    void updateIcon();

    void isShowFaimlyTitle(boolean isShow);

    void showNewSceneMask();

    void showGuideBannerLayer(List<BannerLeadBean> beans);

    void removeScene(SceneMenuBean bean);

    void setFirstRecommand(boolean first);

    void updateFail(String message);

    void showCollections();

    void switchTabByPos(int position, boolean show);

    void updateFamilyName(String name);

    void updateaRecommendList();

    void updateSceneList();

    void showNoPermissionDialog();

    /**
     * Two toast overloads: this one takes ready text, the next a string resource id.
     */
    void showToast(String message);

    void showToast(int resId);
}
