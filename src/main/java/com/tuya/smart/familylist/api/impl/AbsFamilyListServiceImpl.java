// The family list micro-service: the place switcher of the home and manage tabs, a list dialog of
// the user's places; choosing one makes it the current family.
package com.tuya.smart.familylist.api.impl;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.ServiceManager2;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.impl.FamilyBusiness;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The places come from the cloud each time the list is shown or refreshed; the current place is
 * the checked item. A failed load shows the error message as a toast.
 */
public class AbsFamilyListServiceImpl extends AbsFamilyListService {

    private final FamilyBusiness business = new FamilyBusiness();
    private AlertDialog dialog;

    @Override
    public void showFamilyList(Context context, FragmentActivity activity) {
        load(activity, true);
    }

    @Override
    public void openFamilyList(Context context, FragmentActivity activity) {
        showFamilyList(context, activity);
    }

    /** Loads the places again; an open list shows them anew. */
    @Override
    public void refreshFamilyList(Context context, FragmentActivity activity) {
        load(activity, dialog != null && dialog.isShowing());
    }

    /** A screen going away: its list closes and its loads stop; the shared service stays usable for the next. */
    @Override
    public void onDestroy() {
        dismiss();
        business.cancelAll();
    }

    private void load(FragmentActivity activity, boolean show) {
        if (activity == null) {
            return;
        }
        business.queryHomeList(new Business.ResultListener<ArrayList<HomeBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<HomeBean> result, String apiName) {
                if (show && !activity.isFinishing()) {
                    ToastUtil5.showToast(activity, response == null ? apiName : response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<HomeBean> result, String apiName) {
                if (show && !activity.isFinishing()) {
                    showList(activity, result == null ? new ArrayList<>() : result);
                }
            }
        });
    }

    private void showList(FragmentActivity activity, List<HomeBean> homes) {
        dismiss();
        AbsFamilyService familyService = ServiceManager2.getInstance().getService(AbsFamilyService.class.getName());
        long currentHomeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        String[] names = new String[homes.size()];
        int checked = -1;
        for (int i = 0; i < homes.size(); i++) {
            HomeBean home = homes.get(i);
            names[i] = home.getName() == null ? "" : home.getName();
            if (home.getHomeId() == currentHomeId) {
                checked = i;
            }
        }
        AlertDialog created = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (d, which) -> {
                    HomeBean home = homes.get(which);
                    if (familyService != null && home.getHomeId() != currentHomeId) {
                        familyService.switchFamily(home.getHomeId(), home.getName());
                    }
                    d.dismiss();
                })
                .create();
        created.setOnDismissListener(d -> {
            if (dialog == created) {
                dialog = null;
            }
        });
        dialog = created;
        created.show();
    }

    private void dismiss() {
        if (dialog != null) {
            AlertDialog showing = dialog;
            dialog = null;
            if (showing.isShowing()) {
                showing.dismiss();
            }
        }
    }
}
