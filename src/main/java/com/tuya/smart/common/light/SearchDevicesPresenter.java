/*
 * Presenter that runs a paged device search through a SearchDevicesInteractorImpl backed by a new
 * SearchRepository. It passes the outcome straight to the view: a page of results on success, or a
 * failure call with no details.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.interactors.SearchDevicesInteractor;
import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView;

public class SearchDevicesPresenter extends SearchBasePresenter {

    public final SearchDevicesInteractor interactor;
    public final ISearchDevicesView view;

    public SearchDevicesPresenter(ISearchDevicesView view) {
        SearchRepository searchRepository = new SearchRepository();
        interactor = new SearchDevicesInteractorImpl(searchRepository);
        this.view = view;
    }


    /**
     * offset and pageSize are passed through unchanged, and nothing here cancels an earlier
     * search, so overlapping calls each report back to the view.
     */
    public void searchDevices(String key, int offset, int pageSize) {
        interactor.getDevicesList(key, offset, pageSize, new SearchDevicesInteractor.GetDevicesListListener() {
            @Override
            public void onSuccess(PageDevicesBean pageDevicesBean) {
                view.onGetDevicesSuccess(pageDevicesBean);
            }

            @Override
            public void onFailure() {
                view.onGetDevicesFailure();
            }
        });
    }
}
