/*
 * Loads the discover feed for a view. loadDiscovers subscribes to the data source's observable and
 * forwards each emitted list to showDiscovers and any error to showError. The subscription's
 * Disposable is kept so onDestroy can cancel it, alongside tearing down the data source. Each
 * presenter builds its own data source wrapping a new DiscoverRepository.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.light.discover.DiscoverContract;
import com.tuya.smart.light.discover.domain.model.Discover;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class DiscoverPresenter extends DiscoverContract.DiscoverBasePresenter {

    public DiscoverContract.IDiscoverView view;
    public DelegatingDiscoverDataSource manager;
    public Disposable disposable;

    public DiscoverPresenter(Context context, DiscoverContract.IDiscoverView view) {
        super(context);
        this.view = view;
        manager = new DelegatingDiscoverDataSource(new DiscoverRepository());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.onDestroy();
        // These checks let onDestroy run when nothing was loaded or when the stream has already
        // ended. Clearing the field afterwards makes a repeated call a no-op.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void loadDiscovers() {
        manager.getDiscovers().subscribe(new Observer<ArrayList<Discover>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel it; a later loadDiscovers call cancels and replaces it.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = d;
            }

            @Override
            public void onNext(ArrayList<Discover> discovers) {
                view.showDiscovers(discovers);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
