// View of the dashboard card list screen: the weather card, the cards, the unit picker and errors.
package com.tuya.smart.dashboard.view;

import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.UnitBean;
import com.tuya.smart.dashboard.bean.WeatherBean;

import java.util.ArrayList;

public interface IDeviceInfoSortView {
    void updateWeatherView(WeatherBean weatherBean);

    void updateData(ArrayList<DashBoardBean> list);

    void showUnitSelect(UnitBean unitBean);

    void resultError();
}
