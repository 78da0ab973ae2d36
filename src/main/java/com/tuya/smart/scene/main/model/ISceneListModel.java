package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import java.util.Map;

/**
 * Model of the smart tab: the home's scenes, collections, banners, limits and enabling.
 */
public interface ISceneListModel {
    void initFamilyService();

    void syncScenes();

    void loadBannerLeads();

    boolean isRecommendShown();

    /** True when a current home is set. */
    boolean hasHome();

    void loadHomeCount();

    Map<String, SmartSceneBean> getSceneMap();

    void switchScene(String sceneId, boolean isCheck);

    void enableScene2(String id);

    void disableScene2(String id);

    void loadMoreRecommend();

    void loadSceneNumLimit(long homeId);

    void loadCollectedScenes();

    void setSceneEnabled(String sceneId, boolean enabled);

    void onDestroy();
}
