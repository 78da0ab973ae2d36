package com.tuya.smart.activator.auto.ui.sub.help;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

import java.util.List;

/**
 * The parts of the gateway sub-device help list screen: the page, its presenter and its model.
 */
public interface Contract {

    interface View {
        /** Shows the help entries loaded for the gateway's product. */
        void onQueryListSuccess(List<CategoryLevelThirdBean> list);

        void showToast(String message);
    }

    interface Presenter {
        void onDestroy();
    }

    interface Model {
        void onDestroy();
    }
}
