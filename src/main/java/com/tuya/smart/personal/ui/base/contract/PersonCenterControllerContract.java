package com.tuya.smart.personal.ui.base.contract;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/** Contract of the personal center panel (popup or embedded view) and its presenter. */
public interface PersonCenterControllerContract {

    /** The panel: shows the menu rows. */
    interface View {
        void setPresenter(Presenter presenter);

        void updateViewWithAdapter(ArrayList<MenuBean> items);
    }

    /** Drives the panel. */
    interface Presenter {
    }
}
