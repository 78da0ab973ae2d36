/*
 * Presenter that registers itself with its view when constructed. It turns the two user actions
 * into route requests built from the stored context and run through PanelRouter.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;

/**
 * Presenter of the personal center panel: opens the user's profile page and the settings page
 * through their routes.
 */
public class PersonalCenterPresenter implements PersonCenterControllerContract.Presenter {
    public static final String ROUTE_PERSONAL_INFO = "personal_info";
    public static final String ROUTE_SETTING = "setting";

    private final Context context;
    private final PersonCenterControllerContract.View view;

    public PersonalCenterPresenter(Context context, PersonCenterControllerContract.View view) {
        this.context = context;
        this.view = view;
        // A null view is allowed: nothing is registered, but both open methods still work because
        // they use only the context.
        if (view != null) {
            view.setPresenter(this);
        }
    }

    public void openUserInfo() {
        // PanelRouter.open's boolean is ignored, so a route that fails to start does not reach the
        // caller.
        PanelRouter.open(new DialogRequest(context, ROUTE_PERSONAL_INFO));
    }

    public void openSetting() {
        PanelRouter.open(new DialogRequest(context, ROUTE_SETTING));
    }
}
