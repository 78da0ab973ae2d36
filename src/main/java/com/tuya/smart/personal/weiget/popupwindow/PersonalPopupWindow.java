/*
 * Shows or hides a red-dot ImageView as RedDotEvent posts arrive, using the same visibility
 * mapping as PersonalCenterView. The redDot field is never assigned in this class, so it must be
 * set from outside before refreshRedDot or onEvent runs. The contract's update and presenter
 * methods have empty bodies.
 */
package com.tuya.smart.personal.weiget.popupwindow;

import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.common.light.RedDotEvent;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

public class PersonalPopupWindow implements PersonCenterControllerContract.View {

    public ImageView redDot;


    public void refreshRedDot(boolean isVisible) {
        if (isVisible ) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    public void onEvent(RedDotEvent redDotEvent) {
        refreshRedDot(redDotEvent.isVisible);
    }



    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> settingItemBeans) {

    }

    @Override
    public void setPresenter(PersonCenterControllerContract.Presenter presenter) {

    }
    }
