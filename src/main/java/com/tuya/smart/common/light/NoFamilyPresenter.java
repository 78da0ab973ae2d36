/*
 * Presenter for a screen shown when the user has no home. It loads pending home invitations and
 * offers them one at a time, and it can create a default home. Model results come back as Handler
 * messages through a SafeHandler and are turned into view calls. The constructor registers the
 * presenter on the SDK event bus and as a family-shift observer, and onDestroy undoes both. Either
 * onEvent method and any family shift finish the activity.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.event.FamilyJoinEvent;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.family.view.INoFamilyView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.PageCloseEvent;

import java.util.Collections;
import java.util.List;

public class NoFamilyPresenter extends BasePresenter implements PageCloseEvent, OnFamilyChangeObserver, FamilyJoinEvent, Handler.Callback {

    public static final String TAG = NoFamilyPresenter.class.getSimpleName();
    public INoFamilyModel model;
    public Activity activity;
    public List<FamilyBean> familyList;

    public INoFamilyView view;
    /**
     * Index into familyList of the invitation currently offered; it starts at 0 and only moves
     * forward, through showInvitationDialog(true).
     */
    public int currentIndex;

    public AbsFamilyService familyService;

    public NoFamilyPresenter(Activity activity, INoFamilyView view) {
        this.activity = activity;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        // The model posts its results to this presenter's handleMessage, so the invitation request
        // started on the next line answers later as message 1000.
        model = new NoFamilyModelImpl(this.activity, new SafeHandler(this));
        model.getInvitationFamilies();

        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Once registered, a change of current home finishes the activity through onFamilyShift
        // until onDestroy unregisters the presenter.
        familyService.registerFamilyShiftObserver(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // invitation list loaded
            case 1000:
                // A newly loaded list replaces the old one but currentIndex is not reset, so the
                // dialog shows the entry at whatever index is current.
                familyList = (List<FamilyBean>) ((Result) msg.obj).obj;
                showInvitationDialog(false);
                break;
            // home created
            case 1001:
                FamilyBean familyBean = (FamilyBean) ((Result) msg.obj).obj;
                view.createSuc(familyBean);
                break;
            // home creation failed
            case 1002:
                Result result = (Result) msg.obj;
                String error = result.error;
                String errorCode = result.errorCode;
                view.createFail(error, errorCode);
                break;
        }
        // Returning false reports the message as not consumed by this callback.
        return false;
    }

    /**
     * Passing true first advances to the next invitation. For example, with 3 invitations and
     * currentIndex 2, a true call makes the index 3, which equals the size, so no dialog is shown.
     */
    public void showInvitationDialog(boolean isContinue) {
        if (isContinue) {
            currentIndex++;
        }
        if (null == familyList || familyList.isEmpty()) {
            return;
        }
        if (currentIndex >= familyList.size()) {
            return;
        }
        FamilyBean invitationBean = familyList.get(currentIndex);
        if (null != view) {
            view.showInvitationDialog(invitationBean);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);

        if (null != familyService) {
            familyService.unRegisterFamilyShiftObserver(this);
        }
    }

    @Override
    public void onEvent(EmptyPlaceholder event) {
        activity.finish();
    }

    public void createDefaultHome() {
        String defaultHomeName = activity.getString(R.string.ty_home_default_home_name);
        // The outcome comes back later as a handler message rather than as a return value.
        model.createHome(defaultHomeName, 0, 0, null, Collections.emptyList());
    }

    @Override
    public void onEvent(FamilyJoinEventModel event) {
        // Only this handler checks activity for null before finishing it.
        if (null != activity)
            activity.finish();
    }

    @Override
    public void onFamilyShift(final long gid, String cause) {
        activity.finish();
    }
}
