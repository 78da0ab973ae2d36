// View of the gateway picker: shows the gateways with their selected state.
package com.tuya.smart.migration.view;

import com.tuya.smart.migration.bean.GatewayBean;

import java.util.List;

public interface IChooseGatewayView {
    void showRecyclerView(List<GatewayBean> gateways);
}
