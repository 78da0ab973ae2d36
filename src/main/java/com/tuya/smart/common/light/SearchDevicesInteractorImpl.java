// The product search interactor: one page of the repository's search, handed to the listener.
package com.tuya.smart.common.light;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.interactors.SearchDevicesInteractor;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class SearchDevicesInteractorImpl implements SearchDevicesInteractor {
    private final SearchRepository repository;

    public SearchDevicesInteractorImpl(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getDevicesList(String key, int offset, int pageSize, GetDevicesListListener listener) {
        // offset is passed on as the repository's pageNo, so it must be in the page units the
        // request expects.
        repository.searchProducts(key, offset, pageSize, new Business.ResultListener<PageDevicesBean>() {
            @Override
            public void onFailure(BusinessResponse response, PageDevicesBean bean, String apiName) {
                // The failure reaches the listener with no error code, message or bean; the
                // response is dropped.
                listener.onFailure();
            }

            @Override
            public void onSuccess(BusinessResponse response, PageDevicesBean bean, String apiName) {
                // Only the page bean is passed on, unchecked; the response and API name are
                // dropped.
                listener.onSuccess(bean);
            }
        });
    }
}
