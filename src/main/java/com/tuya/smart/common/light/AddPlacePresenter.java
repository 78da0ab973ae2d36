/*
 * Create and update calls go straight to FamilyEditorModel. That model was built with the
 * presenter's mHandler, so its outcomes come back as messages to handleMessage. handleMessage
 * unpacks the Result and calls the matching view method. onDestroy releases the model before the
 * base presenter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.family.view.IAddPlaceView;

import java.util.List;

/**
 * AddPlacePresenter: creates a place (home) or updates one through FamilyEditorModel and reports
 * the outcome to the view (model codes 3/4 create, 5/6 update).
 */
public class AddPlacePresenter extends BasePresenter {
    private static final int MSG_CREATE_SUCCESS = 3;
    private static final int MSG_CREATE_FAIL = 4;
    private static final int MSG_UPDATE_SUCCESS = 5;
    private static final int MSG_UPDATE_FAIL = 6;

    private final IAddPlaceView view;
    private final IAddFamilyModel model;
    /** Whether the place is the one shown on the first page (passed on when updating). */
    private final boolean firstPage;

    public AddPlacePresenter(Context context, IAddPlaceView view, boolean firstPage) {
        super(context);
        this.view = view;
        this.firstPage = firstPage;
        // Passing mHandler is what routes the model's results into handleMessage below.
        this.model = new FamilyEditorModel(context, mHandler);
    }

    public void createFamily(String name, double lon, double lat, String address, List<String> rooms) {
        model.createHome(name, lon, lat, address, rooms);
    }

    public void updateFamily(long homeId, String name, double lon, double lat, String address, List<String> rooms) {
        // Every update carries the firstPage flag given at construction.
        model.updateHome(homeId, name, lon, lat, address, rooms, firstPage);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message without a Result gives the view a null bean, or a null code and message,
        // instead of failing on a cast.
        Result result = msg.obj instanceof Result ? (Result) msg.obj : null;
        switch (msg.what) {
            case MSG_CREATE_SUCCESS:
                view.createSuc(result != null ? (FamilyBean) result.obj : null);
                break;
            case MSG_CREATE_FAIL:
                view.createFail(result != null ? result.errorCode : null, result != null ? result.error : null);
                break;
            case MSG_UPDATE_SUCCESS:
                view.updateSuc(result != null ? (FamilyBean) result.obj : null);
                break;
            case MSG_UPDATE_FAIL:
                view.updateFail(result != null ? result.errorCode : null, result != null ? result.error : null);
                break;
            default:
                break;
        }
        // Every message, handled or not, is still passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed first, so it stops work before the base presenter tears down.
        model.onDestroy();
        super.onDestroy();
    }
}
