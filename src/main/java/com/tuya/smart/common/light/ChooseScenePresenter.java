// Presenter of the schedule's scene picker: asks ChooseSceneModel for the rooms with their lighting
// scenes and hands them to the view.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.schedule.choosescene.activity.IChooseSceneView;

import java.util.ArrayList;
import java.util.List;

public class ChooseScenePresenter extends BasePresenter {

    /** The "what" ChooseSceneModel.loadScenes reports with. */
    private static final int MSG_SCENES_LOADED = 16;

    private final IChooseSceneView view;
    private final ChooseSceneModel model;

    public ChooseScenePresenter(Context context, IChooseSceneView view) {
        super(context);
        this.view = view;
        // The model gets this presenter's mHandler, so its result comes back through handleMessage
        // below.
        this.model = new ChooseSceneModel(context, mHandler);
    }

    public void loadSceneList() {
        model.loadScenes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SCENES_LOADED) {
            List<RoomSceneBean> rooms = null;
            // Any obj other than a Result wrapping a List gives the view an empty list, so the
            // view is updated on every message 16, even a failed one; the list's elements are not
            // checked before the cast.
            if (msg.obj instanceof Result && ((Result) msg.obj).getObj() instanceof List) {
                rooms = (List<RoomSceneBean>) ((Result) msg.obj).getObj();
            }
            view.updateSceneList(rooms == null ? new ArrayList<RoomSceneBean>() : rooms);
            return true;
        }
        // Every other what goes on to BasePresenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is ended after the presenter, so no further scene load is started by it.
        model.onDestroy();
    }
}
