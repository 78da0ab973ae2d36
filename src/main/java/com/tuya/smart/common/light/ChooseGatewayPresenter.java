/*
 * Drives a gateway picker screen. The launching intent supplies the allowed ids and the home name,
 * and initData loads the matching gateways for the current family and shows them. Taps toggle a
 * single selection, and confirmSelection returns the chosen device code to the caller and closes
 * the screen. The context is cast to Activity when confirming, so it must be one.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.migration.view.IChooseGatewayView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGatewayPresenter extends BasePresenter{

    public Context context;
    public IChooseGatewayView view;
    public List<GatewayBean> gatewayBeans = new ArrayList<>();
    public ArrayList<String> enableIds;
    public String homeName;
    public String selectedDeviceCode;
    public GatewayListModel gatewayLoader;

    public ChooseGatewayPresenter(Context context, IChooseGatewayView view, Intent intent){
        this.context = context;
        this.view = view;
        enableIds = intent.getStringArrayListExtra("enableIds");
        homeName = intent.getStringExtra("homeName");
        gatewayLoader = new GatewayListModel(this.context);
    }

    /**
     * Keeps at most one gateway selected: the tapped entry flips and every other entry is cleared.
     * Example: with A selected, tapping B leaves only B selected and stores B's code; tapping B
     * again clears everything and the stored code becomes null.
     */
    public void selectGateway(GatewayBean gateway) {
        if (gatewayBeans == null){
            return;
        }
        for (GatewayBean b:gatewayBeans){
            if (TextUtils.equals(gateway.getDeviceCode(),b.getDeviceCode())){
                b.setSelected(!b.isSelected());
                if (b.isSelected()){
                    selectedDeviceCode = b.getDeviceCode();
                }else {
                    selectedDeviceCode = null;
                }
            }else {
                b.setSelected(false);
            }
        }
        view.showRecyclerView(gatewayBeans);
    }

    public void confirmSelection() {
        // With nothing chosen the screen closes without setting a result; otherwise result code
        // 273 carries the code under selectedDevCode.
        if (TextUtils.isEmpty(selectedDeviceCode)){
            ((Activity) context).finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("selectedDevCode", selectedDeviceCode);
        ((Activity) context).setResult(273,intent);
        ((Activity) context).finish();
    }

    public void initData() {
        // Null or empty allowed ids skip loading, which leaves the list empty and the view
        // untouched.
        if (enableIds!=null&&enableIds.size()>0){
            gatewayBeans = gatewayLoader.getGatewayList(getFamilyId(), enableIds, homeName);
            view.showRecyclerView(gatewayBeans);
        }
    }

    public final long getFamilyId() {
        AbsFamilyService instance = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Falls back to 0 when no family service is registered.
        return instance!=null?instance.getCurrentFamilyId():0;
    }
}
