/*
 * Presenter for the schedule list screen. The constructor gets the family service from
 * ServiceLocator and registers two observers that keep the view's family name and title visibility
 * current; onDestroy must run to unregister them. Requests go to ScheduleListModel, which is given
 * the base presenter's mHandler, and results come back through handleMessage, where the message
 * code picks the view callback.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.schedule.main.fragment.IScheduleListView;
import com.tuya.smart.scene.schedule.main.model.IScheduleListModel;

import java.util.List;

public class ScheduleListPresenter extends BasePresenter {

    public IScheduleListView view;
    public IScheduleListModel model;

    public AbsFamilyService familyService;

    /**
     * Family events update the title shown by the view, and a family switch also reloads with an
     * empty device id.
     */
    public OnFamilyChangeExObserver2 familyChangeObserver = new EmptyFamilyChangeObserver() {
        @Override
        public void onFamilySwitched(long oldFamilyId, String oldFamilyName) {
            // A family id of 0 is shown as an empty name.
            if (0 == oldFamilyId) {
                view.updateFamilyName("");
            } else {
                view.updateFamilyName(oldFamilyName);
            }
            //需要更新
            loadSchedules("");
        }

        @Override
        public void onFamilyRenamed(String newFamilyName) {
            view.updateFamilyName(newFamilyName);
        }

        @Override
        public void onFamilyListUpdated(List<HomeBean> homeBeans, HomeBean currentHome) {
            // A null current home leaves the title unchanged.
            if (currentHome != null) {
                view.updateFamilyName(currentHome.getName());
            }
        }
    };

    public OnFamilyUpdateToolBarObserver toolBarObserver = new OnFamilyUpdateToolBarObserver() {
        @Override
        public void onToolBarVisibilityChanged(boolean isShowFamilyName) {
            view.isShowFamilyTitle(isShowFamilyName);
        }
    };

    public ScheduleListPresenter(Context context, IScheduleListView view) {
        super(context);
        this.view = view;
        model = new ScheduleListModel(context, mHandler);

        // The service is looked up by its class name and cast; onDestroy removes the same observer
        // instances registered here.
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        familyService.addFamilyChangeObserver(familyChangeObserver);
        familyService.addToolBarObserver(toolBarObserver);
    }

    public void updateFamilyName2() {
        AbsFamilyService familyService = this.familyService;
        if (familyService == null) {
            return;
        }
        // A home id of 0 shows an empty name, as in onFamilySwitched.
        if (0 != familyService.getHomeId()) {
            view.updateFamilyName(this.familyService.getHomeName());
        } else {
            view.updateFamilyName("");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast to Result before the switch, so any message whose obj is not a Result
        // would throw here.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // Codes 16 and 17 end loading with the list or its error, and 32 and 33 report the
            // enable result; all codes then reach the base class.
            case 16:
                view.loadFinish();
                view.updateScheduleList((List) result.obj);
                break;
            case 17:
                view.loadFinish();
                view.updateScheduleListFailed(result.errorCode, result.error);
                break;
            case 32:
                view.enableScheduleSuccess(String.valueOf(result.obj));
                break;
            case 33:
                view.enableScheduleFailed(result.errorCode, result.error);
                break;

            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        familyService.removeFamilyChangeObserver(familyChangeObserver);
        familyService.removeToolBarObserver(toolBarObserver);
        super.onDestroy();
    }

    public void loadSchedules(String devId) {
        // The view enters its loading state first, and handleMessage calls loadFinish on message
        // 16 or 17.
        view.loadStart();
        model.deleteSchedule(devId);
    }

    public List<RoomBean> getRoomList() {
        return TuyaLightSdk.getDataInstance().getHomeRoomList(FamilyHelper.getFamilyId());
    }

    public void enableSchedule(String schId, boolean isEnable) {
        model.enableSchedule(schId, isEnable);
    }
}
