package com.tuya.smart.common.light;

/**
 * Bus event: the scene list (or, when recommendList is set, the recommendation list) changed.
 */
public class SceneListUpdateModel {
    private final boolean recommendList;

    public SceneListUpdateModel(boolean recommendList) {
        this.recommendList = recommendList;
    }

    public boolean isRecommendList() {
        return recommendList;
    }
}
