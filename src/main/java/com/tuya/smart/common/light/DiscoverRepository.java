/*
 * Wraps the callback-based getLeadList request of LightDiscoverBusiness in an RxJava Observable of
 * discover lists. Every subscription starts a fresh request on an io thread and delivers the
 * result on the Android main thread. onDestroy hands cleanup to the business object.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.light.discover.data.source.DiscoverDataSource;
import com.tuya.smart.light.discover.domain.model.Discover;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DiscoverRepository implements DiscoverDataSource {
    public LightDiscoverBusiness business = new LightDiscoverBusiness();

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }

    @Override
    public Observable<ArrayList<Discover>> getDiscovers() {
        // subscribeOn(Schedulers.io()) makes subscribe, and so the request, run on an io thread.
        // observeOn routes onNext, onComplete and onError to the main thread.
        return Observable.create(new ObservableOnSubscribe<ArrayList<Discover>>() {

            @Override
            public void subscribe(final ObservableEmitter<ArrayList<Discover>> emitter) throws Exception {
                business.getLeadList(new Business.ResultListener<ArrayList<Discover>>() {

                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<Discover> resquestLeadListBeans, String apiName) {
                        // The failure response is dropped, so subscribers get a Throwable with no
                        // message or cause.
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<Discover> resquestLeadListBeans, String apiName) {
                        // Success emits the whole list once and then completes, so the stream
                        // yields at most one item.
                        emitter.onNext(resquestLeadListBeans);
                        emitter.onComplete();
                    }
                });
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
