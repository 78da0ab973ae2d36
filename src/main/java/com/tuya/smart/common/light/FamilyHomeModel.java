/*
 * Finds the current family's name for the scene list and reports it through BaseModel's result
 * calls: 2000 with the name, or 2001 with the error. loadHomeScenes passes one shared getter to
 * the family service. The getter reports the name at once when the SDK already holds the home
 * bean, and otherwise fetches the home details first. onDestroy unregisters that getter.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.scene_list_ui.listener.ISceneHomeAboutModel;

public class FamilyHomeModel extends BaseModel implements ISceneHomeAboutModel {

    public AbsFamilyService familyService;

    public FamilyHomeModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);

        // The ServiceLocator lookup can yield null, so loadHomeScenes and onDestroy both check for
        // it before use.
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }


    @Override
    public void onDestroy() {
        // Removes the getter so it gets no more family callbacks after destruction. This step is
        // skipped when the service was never found.
        if (currentFamilyGetter != null && familyService != null) {
            familyService.removeCurrentFamilyGetter(currentFamilyGetter);
        }
    }

    public OnCurrentFamilyGetter currentFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long homeId, String homeName) {
            // Home details are not cached yet, fetch them before reporting the name
            if (TuyaHomeSdk.newHomeInstance(homeId).getHomeBean() == null) {
                loadHomeDetail(homeId);
            } else {
                resultSuccess(2000, homeName);
            }
        }
    };

    public final void loadHomeDetail(long homeId) {
        TuyaHomeSdk.newHomeInstance(homeId)
                .getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String error) {
                        resultError(2001, errorCode, error);
                    }

                    @Override
                    public void onSuccess(HomeBean bean) {
                        // Reports the name from the fetched bean, not the homeName the getter
                        // received.
                        resultSuccess(2000, bean.getName());
                    }
                });
    }

    @Override
    public void loadHomeScenes() {
        if (familyService == null) {
            familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        }
        // The same getter object is passed on every call, and it is the one onDestroy removes.
        familyService.requestCurrentFamily(currentFamilyGetter);
    }


}
